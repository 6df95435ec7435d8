/*
 * Drives GameIntro and the four instruction pages under Robolectric. A first start writes default
 * preferences and zero scores for levels 1 to 10 into the database, and a second start loads
 * edited values into AndroidWrapper's statics. Play leads to the instruction pages or straight to
 * the level select depending on instructions_pref, while options opens on top. The exit menu item
 * asks first, and previous and next step through GameIntroA to D and end at DreamScapeScreen.
 */
package lucid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import game.util.DBAdapter2;

import myandroid.util.AndroidWrapper;

@RunWith(RobolectricTestRunner.class)
public class GameIntroTest {

	@Test
	public void firstStartWritesTheDefaultsAndALaterStartReadsThemBack() throws Exception {
		GameIntro intro = GameSetup.start();
		assertEquals(View.VISIBLE, intro.findViewById(R.id.play).getVisibility());
		assertEquals(View.VISIBLE, intro.findViewById(R.id.option).getVisibility());
		DBAdapter2 db = new DBAdapter2(intro);
		// All five preferences, levels_unlocked among them, default to 1.
		for (String pref : new String[] { "sound", "music", "vibrate", "instructions", "levels_unlocked" })
			assertEquals(pref, 1, db.getPreference(pref));
		// Both the score and the pillow count of each level start at 0, not the -1 that a missing
		// key reads.
		for (int level = 1; level <= 10; level++) {
			assertEquals(0, db.getScore("level" + level));
			assertEquals(0, db.getScore("pillows" + level));
		}
		db.updatePreference("music", 0);
		db.updateHighScore("level3", 120);
		db.updatePreference("levels_unlocked", 4);
		db.close();

		// The second start reads the edited rows; high_scores is indexed by level number, so
		// level3 lands in high_scores[3].
		GameSetup.start();
		assertEquals(0, AndroidWrapper.music_pref);
		assertEquals(1, AndroidWrapper.sound_pref);
		assertEquals(120, AndroidWrapper.high_scores[3]);
		assertEquals(4, AndroidWrapper.levels_unlocked);
	}

	@Test
	public void playFollowsTheInstructionsPreferenceAndOptionsOpensOnTop() throws Exception {
		GameIntro intro = GameSetup.start();
		Button play = intro.findViewById(R.id.play);
		// Focus is simulated by calling the button's focus listener directly.
		play.getOnFocusChangeListener().onFocusChange(play, true);
		assertEquals(View.VISIBLE, intro.findViewById(R.id.playborder).getVisibility());
		// With the default instructions_pref of 1, play leads to GameIntroA and finishes
		// GameIntro.
		play.performClick();
		assertEquals(GameIntroA.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());

		intro = GameSetup.start();
		// Set after the start, so it is the click, not onCreate, that reads the preference.
		AndroidWrapper.instructions_pref = 0;
		intro.findViewById(R.id.play).performClick();
		assertEquals(DreamScapeScreen.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

		intro = GameSetup.start();
		intro.findViewById(R.id.option).performClick();
		assertEquals(OptionScreen.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		// Options is started on top, and GameIntro stays alive for Back.
		assertFalse(intro.isFinishing());
	}

	@Test
	public void exitAsksFirstAndCancelStays() throws Exception {
		GameIntro intro = GameSetup.start();
		// Menu item 4 shows a confirmation dialog; its negative button closes the dialog and
		// leaves GameIntro running.
		intro.onOptionsItemSelected(new RoboMenuItem(4));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(intro.isFinishing());
	}

	@Test
	public void instructionPagesStepBothWaysAndEndAtTheLevelSelect() {
		GameSetup.load();
		assertEquals(GameIntroB.class, press(GameIntroA.class, R.id.next));
		assertEquals(GameIntroA.class, press(GameIntroB.class, R.id.previous));
		assertEquals(GameIntroC.class, press(GameIntroB.class, R.id.next));
		assertEquals(GameIntroB.class, press(GameIntroC.class, R.id.previous));
		assertEquals(GameIntroD.class, press(GameIntroC.class, R.id.next));
		assertEquals(GameIntroC.class, press(GameIntroD.class, R.id.previous));
		assertEquals(DreamScapeScreen.class, press(GameIntroD.class, R.id.next));
	}

	/** Presses the button on a new page and gives the page it opens; the page finishes. */
	static Class<?> press(Class<? extends Activity> page, int button) {
		// setup() runs create, start and resume, so the page's listeners are in place before the
		// click.
		Activity activity = Robolectric.buildActivity(page).setup().get();
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		try {
			// The started intent's class name is turned back into a class for comparison; an
			// unknown name fails the test.
			return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
