/*
 * Plays level 1 frame by frame through GameThread.frame on a bitmap canvas with native graphics,
 * checking the rise, scrolling, drawing, scoring and both ways a level ends. Other tests build a
 * one-screen map from row strings with LevelLoader and display it with the boy over a chosen cell.
 * They check what each cell symbol does to score, health, bubbles and power-ups. One test checks
 * that a Ghost holds still while the background scrolls.
 */
package lucid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import game.elements.GameElement;

import lucid.elements.map.Ghost;
import lucid.elements.map.Obstacle;
import lucid.elements.map.powerup.BrickBreaker;
import lucid.elements.map.powerup.PointsPower;
import lucid.elements.player.Player;
import lucid.elements.player.PlayerPhysics;
import lucid.util.screen.level.LevelLoader;
import lucid.util.screen.level.LevelMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

	private final Bitmap frame = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	private final Canvas canvas = new Canvas(frame);
	/**
	 * The first frame a new thread draws counts 0 ms, because its lastTime starts below zero;
	 * every later frame here counts 33.
	 */
	private long now = 1000;

	@Before
	public void load() {
		GameSetup.load();
	}

	private Lucid startLevel(int level) {
		// Set one below the wanted level, as the game adds one before loading.
		GameElement.currentlevel = level - 1;
		Lucid lucid = Robolectric.buildActivity(Lucid.class).setup().get();
		assertSame(lucid, GameElement.currentActivity);
		return lucid;
	}

	/** Plays frames of 33 ms, steering to mouseX, until the level leaves Lucid or max frames. */
	private int play(Lucid lucid, int mouseX, int max) {
		int frames = 0;
		// Stops once currentActivity is no longer this Lucid, or after max frames.
		while (frames < max && GameElement.currentActivity == lucid) {
			PlayerPhysics.mouseX = mouseX;
			Lucid.mGameThread.frame(canvas, now += 33);
			frames++;
		}
		return frames;
	}

	private int pixel(float x, float y) {
		return frame.getPixel((int) x, (int) y);
	}

	@Test
	public void aLevelRisesScrollsScoresAndEndsAtTheBed() throws Exception {
		Lucid lucid = startLevel(1);
		// During the first 60 frames the player is still rising, the map has not scrolled and the
		// level music plays.
		play(lucid, 160, 60);
		assertTrue(PlayerPhysics.isMoving);
		assertEquals(0, Obstacle.offset, 0);
		assertTrue(GameElement.mp.isPlaying());

		play(lucid, 160, 100);
		assertFalse(PlayerPhysics.isMoving);
		float offset = Obstacle.offset;
		// With the remainder cleared, each 33 ms frame scrolls 1 pixel and carries 3 ms more than
		// the last. On the tenth frame the carry makes 60 ms, or 2 pixels, so ten frames move 11
		// pixels and the remainder returns to 0.
		GameElement.millisRemainder = 0;
		play(lucid, 160, 10);
		// 33 ms over 1000 gives 0.033.
		assertEquals(0.033f, GameElement.time_elapsed_sec_percent, 1e-6);
		assertEquals(offset - 11, Obstacle.offset, 0);
		assertEquals(0, GameElement.millisRemainder);

		play(lucid, 160, 200);
		assertTrue(Obstacle.offset < -100);
		// Pixels sampled inside the sprites and at fixed screen spots pin their colors, and the
		// boy may show either of two. The frame is saved as a PNG under target/frames.
		assertEquals(Color.WHITE, pixel(Player.x + 32, Player.y + 24));
		int boy = pixel(Player.boy.x + 24, Player.boy.y + 24);
		assertTrue(boy == Color.rgb(0xff, 0xb7, 0x4d) || boy == Color.rgb(0xe5, 0x73, 0x73));
		assertEquals(Color.rgb(0x4d, 0xd0, 0xe1), pixel(Player.bubbles.get(0).x + 6, Player.bubbles.get(0).y + 6));
		assertEquals(Color.rgb(0x8d, 0x5a, 0x2b), pixel(2, 2 + 32 * 6));
		assertEquals(Color.rgb(0x3f, 0x51, 0xb5), pixel(10, 10));
		assertEquals(Color.rgb(0xf5, 0xf5, 0xf5), pixel(270 + 12, 12));
		File file = new File("target/frames/level1.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Played to the bed, each pillow is worth 10 points and one bubble on top of the starting
		// 2. The level then opens LevelCompleted, finishes and sets ended.
		play(lucid, 160, 3000);
		assertTrue(Player.collectedPrizes > 0);
		assertEquals(Player.collectedPrizes * 10, GameElement.score);
		assertEquals(2 + Player.collectedPrizes, Player.numBubbles);
		assertEquals(LevelCompleted.class.getName(), shadowOf(lucid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lucid.isFinishing());
		assertTrue(GameElement.ended);
	}

	@Test
	public void healthBelowZeroEndsTheLevel() {
		Lucid lucid = startLevel(1);
		// Holding the steer at x 0 brings health to -1, which opens GameOver.
		play(lucid, 0, 3000);
		assertEquals(-1, Player.healthNum);
		assertEquals(GameOver.class.getName(), shadowOf(lucid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lucid.isFinishing());
	}

	/** A screen of map with cells in its bottom row and the boy standing over column 4, shown once. */
	private LevelMap take(String bottomRow) {
		String[] rows = new String[16];
		Arrays.fill(rows, "----------");
		rows[15] = bottomRow;
		LevelMap map = LevelLoader.loadMap(rows);
		Player.boy.x = 116;
		Player.boy.y = 430;
		Player.boy.vx = 0;
		map.displayMap();
		return map;
	}

	@Test
	public void pillowsScoreHazardsCostHealthOnceAPerHitAndTheBedEndsTheLevel() {
		play(startLevel(1), 160, 1);
		// A '*' cell scores 10, adds a bubble and counts one prize.
		take("----*-----");
		assertEquals(10, GameElement.score);
		assertEquals(3, Player.numBubbles);
		assertEquals(1, Player.collectedPrizes);

		// '1' takes health from 3 to 2, leaves the boy's x unchanged, starts hitTimer and vibrates
		// for 100 ms.
		take("----1-----");
		assertEquals(2, Player.healthNum);
		assertEquals(116, Player.boy.x, 0);
		assertTrue(Player.hitTimer.active);
		assertEquals(100, shadowOf(LevelLoader.vibrator).getMilliseconds());
		// While hitTimer is active a second hit costs nothing; with it deactivated before each, c,
		// g and > each cost one, taking health from 2 to -1.
		take("----c-----");
		assertEquals(2, Player.healthNum);
		for (String hazard : new String[] { "----c-----", "----g-----", "---->-----" }) {
			Player.hitTimer.deactivate();
			take(hazard);
		}
		assertEquals(-1, Player.healthNum);

		assertFalse(LevelMap.levelcompleted);
		// A bottom row of 'b' cells sets levelcompleted.
		take("bbbbbbbbbb");
		assertTrue(LevelMap.levelcompleted);
	}

	@Test
	public void aGhostWaitsWithTheMapAndItsHitRectMovesWithIt() {
		// While scrollBackground is true, 30 updates leave the ghost at x 64; after one update
		// without scrolling, its hit rect's top-left equals its position.
		Ghost ghost = new Ghost(Obstacle.nImg, 64, 64);
		GameElement.scrollBackground = true;
		for (int i = 0; i < 30; i++)
			ghost.update();
		assertEquals(64, ghost.position.x, 0);
		GameElement.scrollBackground = false;
		ghost.update();
		assertEquals(ghost.position.x, ghost.rect.left, 0);
		assertEquals(ghost.position.y, ghost.rect.top, 0);
	}

	@Test
	public void powerUpsScoreHealBurstABubbleAndBreakBlocks() {
		Lucid lucid = startLevel(1);
		play(lucid, 160, 1);
		// 'P' scores 50, counts a power-up and shows PointsPower's message; 'H' raises health from
		// 3 to 4; 'U' takes bubbles from 4 to 3.
		take("----P-----");
		assertEquals(50, GameElement.score);
		assertEquals(1, Player.collectedPowerUps);
		assertSame(PointsPower.message, Player.powerImg);
		take("----H-----");
		assertEquals(4, Player.healthNum);
		Player.numBubbles = 4;
		take("----U-----");
		assertEquals(3, Player.numBubbles);

		// 'B' makes BrickBreaker the current power, and after one frame the cloud shows its second
		// image. With the cloud at 120, 420 and the boy moved to y 0, a row of '1' cells breaks 2
		// blocks at 1 point each, taking the score from 50 to 52.
		take("----B-----");
		assertTrue(Player.currentPower instanceof BrickBreaker);
		play(lucid, 160, 1);
		assertSame(Player.cloudImgs[1], Player.instance.img);
		Player.x = 120;
		Player.y = 420;
		Player.boy.y = 0;
		take("1111111111");
		assertEquals(2, Player.collectedBlocks);
		assertEquals(52, GameElement.score);
	}
}
