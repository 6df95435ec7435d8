/*
 * Builds LevelCompleted after seeding the level, the player's collected counts and health. It then
 * checks the score rows, the stored record, the unlock and where each button leads.
 */
package lucid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import game.elements.GameElement;
import game.util.DBAdapter2;

import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

@RunWith(RobolectricTestRunner.class)
public class LevelCompletedTest {

	@Before
	public void load() {
		GameSetup.load();
	}

	/**
	 * Sets the statics that LevelCompleted reads in onCreate, then builds it; level is the level
	 * just played, counted from 1.
	 */
	private static LevelCompleted complete(int level, int pillows, int blocks, int powerUps, int health) {
		GameElement.currentlevel = level;
		Player.collectedPrizes = pillows;
		Player.collectedBlocks = blocks;
		Player.collectedPowerUps = powerUps;
		Player.healthNum = health;
		return Robolectric.buildActivity(LevelCompleted.class).setup().get();
	}

	private static String text(LevelCompleted done, int id) {
		return ((TextView) done.findViewById(id)).getText().toString();
	}

	@Test
	public void aWonLevelTotalsItsRowsStoresTheRecordAndUnlocksTheNext() {
		// The rows are 3 pillows at 10 for 30, 20 blocks at 1 for 20, 1 power-up at 50 for 50, and
		// health 2 at 50 for 100, a total of 200.
		LevelCompleted done = complete(1, 3, 20, 1, 2);
		assertTrue(text(done, R.id.txt_pillow).endsWith("3 = 30"));
		assertTrue(text(done, R.id.txt_block).endsWith("20 = 20"));
		assertTrue(text(done, R.id.txt_prize).endsWith("1 = 50"));
		assertTrue(text(done, R.id.txt_sheep).endsWith("2 = 100"));
		assertTrue(text(done, R.id.txt_total).endsWith("= 200"));
		// 200 beats the stored 0, so the record text shows, the score and the 3 pillows are saved,
		// and levels_unlocked rises to 2.
		assertEquals(View.VISIBLE, done.findViewById(R.id.txt_hs).getVisibility());
		assertEquals("Level 2\nUnlocked!", text(done, R.id.txt_lvlunlocked));
		DBAdapter2 db = new DBAdapter2(done);
		assertEquals(200, db.getScore("level1"));
		assertEquals(3, db.getScore("pillows1"));
		assertEquals(2, db.getPreference("levels_unlocked"));
		db.close();

		// Next level goes through InstScreen while instructions_pref is 1, and currentlevel stays
		// at 1 for the game to add one.
		done.findViewById(R.id.nextlevel).performClick();
		assertEquals(InstScreen.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, GameElement.currentlevel);

		// A lower score, with no pillows and the sheep row alone, keeps the record.
		done = complete(1, 0, 0, 0, 1);
		// Health 1 alone gives 50, below the stored 200, so neither the record text nor the unlock
		// text shows.
		assertTrue(text(done, R.id.txt_total).endsWith("= 50"));
		assertEquals(40, ((AbsoluteLayout.LayoutParams) done.findViewById(R.id.imgSheep).getLayoutParams()).y);
		assertEquals(View.INVISIBLE, done.findViewById(R.id.txt_hs).getVisibility());
		assertEquals(View.INVISIBLE, done.findViewById(R.id.txt_lvlunlocked).getVisibility());
		// AndroidWrapper keeps the first run's record of 200 and unlock count of 2.
		assertEquals(200, AndroidWrapper.high_scores[1]);
		assertEquals(2, AndroidWrapper.levels_unlocked);
		done.findViewById(R.id.backtodreamscape).performClick();
		assertEquals(DreamScapeScreen.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theLastLevelLeadsToGameWon() {
		// At level 10 the next-level button is hidden, and the next button leads to GameWon.
		LevelCompleted done = complete(10, 7, 0, 0, 3);
		assertEquals(View.INVISIBLE, done.findViewById(R.id.nextlevel).getVisibility());
		done.findViewById(R.id.next).performClick();
		assertEquals(GameWon.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
	}
}
