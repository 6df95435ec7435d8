/*
 * Checks endless mode, where a block may follow another only if some column is an exit of the
 * first and an entrance of the second. Each displayCurrentMap() call draws one frame, adds blocks
 * as needed and drops those that have left the screen. Setup starts the game, creates a player and
 * draws onto a 320x480 canvas with the background scroll off.
 */
package lucid.util.screen.level.endless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import game.elements.GameElement;

import lucid.app.GameSetup;
import lucid.app.R;
import lucid.elements.map.Obstacle;
import lucid.elements.map.Prize;
import lucid.elements.player.Player;

@RunWith(RobolectricTestRunner.class)
public class EndlessBlockTest {

	@Before
	public void start() throws Exception {
		GameSetup.start();
		new Player(R.drawable.regular_cloud, 120, 360);
		GameElement.canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		GameElement.scrollBackground = false;
		GameElement.speedUpdateFactor = 8;
	}

	/**
	 * True when any column index is both an exit of the first block and an entrance of the second.
	 */
	private static boolean meet(EndlessBlock exit, EndlessBlock entrance) {
		for (int i = 0; i < exit.exitPts.length; i++)
			if (exit.exitPts[i] && entrance.entrancePts[i])
				return true;
		return false;
	}

	@Test
	public void blocksFollowTheStartBlockWhereExitsMeetEntrancesAndLeaveOffScreen() {
		// loaded by a screen, not the menu, and started again while the start block plays
		EndlessBlock.allBlocks = null;
		GameSetup.load();
		EndlessBlock.getStartBlock();
		EndlessBlock start = EndlessBlock.getStartBlock();
		// The second call hands back the first block and leaves currentlevel at 1.
		assertSame(EndlessBlock.allBlocks[0], start);
		assertEquals(1, GameElement.currentlevel);
		// Recorded so the test can check later that the block's obstacles are back at their
		// starting positions.
		float top = start.obstacleList.get(0).position.y;

		// Runs up to 100 frames until a second block joins, which must meet the start block and
		// raises currentlevel to 2.
		for (int frame = 0; frame < 100 && EndlessBlock.blocks.size() < 2; frame++)
			EndlessBlock.displayCurrentMap();
		assertEquals(2, EndlessBlock.blocks.size());
		EndlessBlock next = EndlessBlock.blocks.get(1);
		assertTrue(meet(start, next));
		assertEquals(2, GameElement.currentlevel);

		for (int frame = 0; frame < 200 && EndlessBlock.blocks.contains(start); frame++)
			EndlessBlock.displayCurrentMap();
		assertFalse(EndlessBlock.blocks.contains(start));
		// A block that scrolled off screen has its obstacles back where they began, ready for
		// reuse.
		assertEquals(top, start.obstacleList.get(0).position.y, 0);
	}

	@Test
	public void aMatchAddsARandomPrizeAtTheMeetingColumnAndAMismatchDoesNot() {
		EndlessBlock exit = EndlessBlock.allBlocks[1];
		int column = 0;
		// Finds the first exit column of allBlocks[1].
		while (!exit.exitPts[column])
			column++;
		for (EndlessBlock entrance : EndlessBlock.allBlocks) {
			int before = entrance.obstacleList.size();
			boolean match = false;
			// isMatch is called 40 times because the prize is random; however many matches there
			// are, the entrance gains exactly one Prize, at x column * 32 and y -32.
			for (int i = 0; i < 40; i++)
				match = exit.isMatch(exit, entrance);
			assertEquals(meet(exit, entrance), match);
			if (!match) {
				assertEquals(before, entrance.obstacleList.size());
			} else if (entrance.entrancePts[column]) {
				assertEquals(before + 1, entrance.obstacleList.size());
				Obstacle prize = entrance.obstacleList.get(entrance.obstacleList.size() - 1);
				assertTrue(prize instanceof Prize);
				assertEquals(column * 32, prize.position.x, 0);
				assertEquals(-32, prize.position.y, 0);
				// resetBlock removes the added prize, leaving the block as it was for the next
				// entrance.
				entrance.resetBlock();
				assertEquals(before, entrance.obstacleList.size());
			}
		}
	}
}
