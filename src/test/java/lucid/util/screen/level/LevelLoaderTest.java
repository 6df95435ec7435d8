/*
 * Checks how LevelLoader.loadMap turns rows of characters into obstacles[column][row], first on a
 * hand-made map and then on every level in GameElement.levelmaps. The last string row becomes map
 * row 0 at the bottom of a 480-pixel screen, and each character column is 32 pixels wide. The
 * level check also asserts, from the raw strings, that each level stays passable.
 */
package lucid.util.screen.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import game.elements.GameElement;

import lucid.app.GameSetup;
import lucid.elements.map.BedBug;
import lucid.elements.map.FallingObstacle;
import lucid.elements.map.Ghost;
import lucid.elements.map.Goal;
import lucid.elements.map.Obstacle;
import lucid.elements.map.Prize;
import lucid.elements.map.Wall;
import lucid.elements.map.powerup.BubblePower;
import lucid.elements.map.powerup.PowerUpPrize;

import myandroid.util.AndroidWrapper;

@RunWith(RobolectricTestRunner.class)
public class LevelLoaderTest {

	@Before
	public void load() {
		GameSetup.load();
	}

	@Test
	public void cellsLieOnTheGridUpFromTheScreensBottomAndRowsAboveTheWindowWaitOverIt() {
		String[] rows = new String[18];
		Arrays.fill(rows, "----------");
		rows[0] = "g---------";
		rows[1] = "-b--------";
		rows[2] = "--c-------";
		rows[16] = "---U------9";
		rows[17] = "1-------*<";
		// String row i lands in map row 17 - i: row 0 at y 448, row 1 at 416, row 15 at -32 just
		// above the screen, while row 16 is held at -33 rather than 32 pixels higher.
		LevelMap map = LevelLoader.loadMap(rows);
		// The width is 10 although rows[16] has an eleventh character.
		assertEquals(10, map.width);
		assertTrue(map.obstacles[0][0] instanceof Wall);
		assertEquals(448, map.obstacles[0][0].position.y, 0);
		Obstacle pillow = map.obstacles[8][0];
		assertTrue(pillow instanceof Prize && !(pillow instanceof PowerUpPrize));
		// Column 8 times 32 pixels gives x 256.
		assertEquals(256, pillow.position.x, 0);
		assertEquals(-1, ((BedBug) map.obstacles[9][0]).dir);
		assertTrue(map.obstacles[3][1] instanceof BubblePower);
		assertEquals(416, map.obstacles[3][1].position.y, 0);
		assertTrue(map.obstacles[2][15] instanceof FallingObstacle);
		assertEquals(-32, map.obstacles[2][15].position.y, 0);
		assertTrue(map.obstacles[1][16] instanceof Goal);
		assertEquals(-33, map.obstacles[1][16].position.y, 0);
		assertTrue(map.obstacles[0][17] instanceof Ghost);
	}

	@Test
	public void eachLevelHoldsItsPillowsAndEndsAtTheBed() {
		// Runs from 1, so index 0 of levelmaps is not checked.
		for (int level = 1; level <= AndroidWrapper.NUMLEVELS; level++) {
			LevelMap map = LevelLoader.loadMap(GameElement.levelmaps[level]);
			int pillows = 0;
			boolean bed = false;
			for (Obstacle[] column : map.obstacles)
				for (Obstacle cell : column) {
					// PowerUpPrize extends Prize, so power-ups are excluded from the pillow count.
					if (cell instanceof Prize && !(cell instanceof PowerUpPrize))
						pillows++;
					bed |= cell instanceof Goal;
				}
			assertEquals("level " + level, AndroidWrapper.MAX_PILLOWS_PER_LEVEL[level], pillows);
			assertTrue(bed);
			assertTrue(map.height >= 17 + 40);
			// The bottom 8 map rows, where the player starts, must be empty in every column.
			for (int row = 0; row < 8; row++)
				for (Obstacle[] column : map.obstacles)
					assertNull("start area of level " + level, column[row]);

			// The lane carries on at least 3 cells wide, and at most 2 rows hold a hazard that leaves
			// no 2 free cells side by side (a ghost sways over the two cells to its right).
			String[] rows = GameElement.levelmaps[level];
			int unavoidable = 0;
			for (int y = 1; y < rows.length; y++) {
				// Any two neighbouring rows must share at least 3 side-by-side columns that are
				// not '1'.
				assertTrue("lane of level " + level + " row " + y, widest(rows[y - 1], rows[y]) >= 3);
				// 'c', '<' and '>' count as blocks; each 'g' blocks itself and the next two cells,
				// and near the row's end the replacement lengthens the row instead of stopping at
				// its edge.
				StringBuilder row = new StringBuilder(rows[y].replaceAll("[c<>]", "1"));
				for (int ghost = row.indexOf("g"); ghost >= 0; ghost = row.indexOf("g"))
					row.replace(ghost, Math.min(ghost + 3, row.length()), "111");
				// A row counts as unavoidable only if it held a hazard, that is it changed, and
				// leaves fewer than 2 free cells side by side.
				if (!row.toString().equals(rows[y]) && widest(row.toString(), row.toString()) < 2)
					unavoidable++;
			}
			assertTrue("hazards in level " + level, unavoidable <= 2);
		}
	}

	/** The widest run of cells that are free of blocks in both rows. */
	private static int widest(String a, String b) {
		// Reads b at every index of a, so b must be at least as long; for example a "1--1" and b
		// "-1--" share only column 2, giving 1.
		int widest = 0, run = 0;
		for (int c = 0; c < a.length(); c++) {
			run = a.charAt(c) != '1' && b.charAt(c) != '1' ? run + 1 : 0;
			widest = Math.max(widest, run);
		}
		return widest;
	}
}
