/*
 * Checks the frame-driven timers: pass() sets GameElement.millis_elapsed to one frame's duration
 * and calls update() once, so a timer's elapsed time is the sum of the frames passed since
 * trigger(). Covered are a sprite's image sequence and the player's power-up, message and points
 * timers.
 */
package lucid.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

import game.elements.GameElement;
import game.elements.Sprite;

import lucid.app.GameSetup;
import lucid.app.R;
import lucid.elements.map.Prize;
import lucid.elements.map.powerup.BrickBreaker;
import lucid.elements.map.powerup.HealthPower;
import lucid.elements.player.Player;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/**
	 * One 32x32 bitmap serves as sprite image, power icon and message.
	 */
	private final Bitmap image = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);

	@Before
	public void load() {
		GameSetup.load();
		// Built for its side effects: the tests read Player.instance and Player's static timers
		// afterwards.
		new Player(R.drawable.regular_cloud, 120, 360);
	}

	/**
	 * millis is this frame's duration alone, not a running total.
	 */
	private static void pass(myandroid.timer.Timer timer, int millis) {
		GameElement.millis_elapsed = millis;
		timer.update();
	}

	@Test
	public void aStepForEachIntervalPassedThenTheEndWhichRestoresTheFirstImage() {
		Sprite boy = new Sprite();
		Bitmap crying = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// Interval 500 ms and length 4000 ms: 499 ms shows no step, the 500th ms switches to
		// crying, 1500 ms keeps the last image, and at 4000 ms (500 + 1000 + 2500) the timer ends
		// and the first image returns.
		SpriteImgSeqTimer hit = new SpriteImgSeqTimer(500, 4000, boy, new Bitmap[] { image, crying });
		boy.img = image;
		hit.trigger();
		pass(hit, 499);
		assertSame(image, boy.img);
		pass(hit, 1);
		assertSame(crying, boy.img);
		pass(hit, 1000);
		assertSame(crying, boy.img);
		assertTrue(hit.active);
		pass(hit, 2500);
		assertFalse(hit.active);
		assertSame(image, boy.img);

		// Stopping early through deactivate() also restores the first image.
		hit.trigger();
		pass(hit, 500);
		hit.deactivate();
		assertSame(image, boy.img);
	}

	@Test
	public void aPowerUpBlinksAfterItsBlinkTimeAndEndsAfterItsLength() {
		// BrickBreaker's timer swaps the cloud to cloudImgs[1], holds it through 7000 ms,
		// alternates two images between 7500 and 9000 ms, and by 10000 ms clears currentPower and
		// restores cloudImgs[0].
		Player.currentPower = new BrickBreaker(image, 0, 0, 5);
		Player.powerUpTimer.trigger();
		assertSame(Player.cloudImgs[1], Player.instance.img);
		for (int t = 500; t <= 7000; t += 500) {
			pass(Player.powerUpTimer, 500);
			assertSame(Player.cloudImgs[1], Player.instance.img);
		}
		Set<Bitmap> blinking = new HashSet<Bitmap>();
		for (int t = 7500; t <= 9000; t += 500) {
			pass(Player.powerUpTimer, 500);
			blinking.add(Player.instance.img);
		}
		assertEquals(2, blinking.size());
		assertTrue(Player.powerUpTimer.active);
		pass(Player.powerUpTimer, 1000);
		assertFalse(Player.powerUpTimer.active);
		assertNull(Player.currentPower);
		assertSame(Player.cloudImgs[0], Player.instance.img);
	}

	@Test
	public void anIntervalOfZeroStepsOncePerFrame() {
		BrickBreaker power = new BrickBreaker(image, 0, 0, 5);
		// Interval 0 with blink time -1 makes the power blink from its start and switch image on
		// every frame, so three 30 ms frames yield two distinct images.
		power.powerUpInterval = 0;
		power.powerUpBlink = -1;
		Player.currentPower = power;
		Player.powerUpTimer.trigger();
		Set<Bitmap> blinking = new HashSet<Bitmap>();
		for (int frame = 0; frame < 3; frame++) {
			pass(Player.powerUpTimer, 30);
			blinking.add(Player.instance.img);
		}
		assertEquals(2, blinking.size());
		// A single 10000 ms frame is enough to end it.
		pass(Player.powerUpTimer, 10000);
		assertFalse(Player.powerUpTimer.active);
	}

	@Test
	public void theMessageShowsForTwoSecondsAndThePowerIsGivenAtOnce() {
		HealthPower.message = image;
		// The health power is applied inside trigger(), before any update; the message then stays
		// exactly 2000 ms, still shown at 1999 and gone at 2000.
		Player.messageTimer.trigger(new HealthPower(image, 0, 0, 5));
		assertEquals(4, Player.healthNum);
		assertSame(image, Player.powerImg);
		pass(Player.messageTimer, 1999);
		assertSame(image, Player.powerImg);
		pass(Player.messageTimer, 1);
		assertNull(Player.powerImg);
	}

	@Test
	public void pointsComeAtOnceAndThePrizeFadesOut() {
		GameElement.score = 0;
		Prize pillow = new Prize(image, 0, 0, 5);
		// The 10 points land in the score at trigger time and the prize's switcher is set; the
		// prize is still active at 1500 ms and inactive by 1600.
		Player.pointsTimer.trigger(pillow, 10);
		assertEquals(10, GameElement.score);
		assertTrue(pillow.switcher);
		pass(Player.pointsTimer, 1500);
		assertTrue(pillow.active);
		pass(Player.pointsTimer, 100);
		assertFalse(pillow.active);
	}
}
