/*
 * Drives each menu screen of the game as a Robolectric activity and checks the views it shows, the
 * preferences it stores and the activity it starts next. Shared static fields in AndroidWrapper,
 * GameElement and Player are set before an activity is built, because the screens read them during
 * setup. Robolectric records a started intent instead of launching it, so each test builds the
 * next screen itself and reads where a click led through started().
 */
package lucid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;

import game.elements.GameElement;
import game.util.DBAdapter2;

import lucid.elements.map.Obstacle;
import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void load() {
		// Runs before every test, ahead of any activity the test builds.
		GameSetup.load();
	}

	/**
	 * Each call pops one intent from the shadow's queue, so it must be called once per expected
	 * start; it returns null when nothing was started.
	 */
	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void optionsShowAndStoreThePreferencesAndOpenAbout() {
		// Set to 0 before the screen is built, which is why the vibrate box opens unchecked while
		// the other three open checked.
		AndroidWrapper.vibrate_pref = 0;
		OptionScreen options = Robolectric.buildActivity(OptionScreen.class).setup().get();
		CheckBox music = options.findViewById(R.id.music_check);
		CheckBox vibrate = options.findViewById(R.id.vibrate_check);
		assertTrue(music.isChecked());
		assertFalse(vibrate.isChecked());
		assertTrue(((CheckBox) options.findViewById(R.id.sound_check)).isChecked());
		assertTrue(((CheckBox) options.findViewById(R.id.instructions_check)).isChecked());

		// Each click toggles a box, and the test then reads the stored values back through a
		// separate DBAdapter2; the instructions click also updates
		// AndroidWrapper.instructions_pref in memory.
		music.performClick();
		vibrate.performClick();
		((CheckBox) options.findViewById(R.id.instructions_check)).performClick();
		DBAdapter2 db = new DBAdapter2(options);
		assertEquals(0, db.getPreference("music"));
		assertEquals(1, db.getPreference("vibrate"));
		assertEquals(0, db.getPreference("instructions"));
		assertEquals(0, AndroidWrapper.instructions_pref);
		db.close();

		// About opens over the options screen without finishing it, and is built by hand because
		// the started intent is only recorded.
		options.findViewById(R.id.about).performClick();
		assertEquals(About.class.getName(), started(options));
		assertFalse(options.isFinishing());
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.ok).performClick();
		assertTrue(about.isFinishing());
		options.findViewById(R.id.ok).performClick();
		assertTrue(options.isFinishing());
	}

	@Test
	public void theLevelSelectEnablesUnlockedLevelsAndStartsTheChosenOne() {
		// The value at index 2 of the score and pillow arrays shows on the level2 button, while
		// clicking that button sets currentlevel to 1, so the arrays and currentlevel number
		// levels one apart.
		AndroidWrapper.levels_unlocked = 3;
		AndroidWrapper.high_scores[2] = 140;
		AndroidWrapper.pillows_collected[2] = 9;
		DreamScapeScreen select = Robolectric.buildActivity(DreamScapeScreen.class).setup().get();
		Button level2 = select.findViewById(R.id.level2);
		assertTrue(((Button) select.findViewById(R.id.level1)).isEnabled());
		assertTrue(level2.isEnabled());
		assertTrue(((Button) select.findViewById(R.id.level3)).isEnabled());
		// With three levels unlocked, level4 onward stays disabled; level4 and level10 are checked
		// as the two ends.
		assertFalse(((Button) select.findViewById(R.id.level4)).isEnabled());
		assertFalse(((Button) select.findViewById(R.id.level10)).isEnabled());
		assertTrue(level2.getText().toString().contains("HighScore: 140"));
		assertTrue(level2.getText().toString().contains("Pillows: 9/12"));

		// Instructions are on here, so the chosen level goes through InstScreen; once
		// instructions_pref is 0, level3 starts Lucid directly with currentlevel 2.
		level2.performClick();
		assertEquals(1, GameElement.currentlevel);
		assertEquals(InstScreen.class.getName(), started(select));
		assertTrue(select.isFinishing());

		AndroidWrapper.instructions_pref = 0;
		select = Robolectric.buildActivity(DreamScapeScreen.class).setup().get();
		select.findViewById(R.id.level3).performClick();
		assertEquals(2, GameElement.currentlevel);
		assertEquals(Lucid.class.getName(), started(select));
	}

	@Test
	public void aTouchOnALevelStartsItWithItsCountersAtZero() {
		// Set to 4 first so that the later 0 shows the level start reset the counter.
		Player.collectedPrizes = 4;
		DreamScapeScreen select = Robolectric.buildActivity(DreamScapeScreen.class).setup().get();
		Button level1 = select.findViewById(R.id.level1);
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state; a down
		// alone starts nothing, and the up 50 ms later at the same point completes the click.
		level1.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertNull(started(select));
		level1.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(0, GameElement.currentlevel);
		assertEquals(0, Player.collectedPrizes);
		assertEquals(InstScreen.class.getName(), started(select));
		// The button is disabled once the level starts, so a second touch cannot start it again.
		assertFalse(level1.isEnabled());
	}

	@Test
	@Config(qualifiers = "h569dp")
	public void theTallScreenShowsTheSameViews() {
		// Each row lists an activity followed by the view ids that must exist in its layout for
		// the 569dp-high configuration.
		Object[][] screens = { { GameIntro.class, R.id.play, R.id.optionborder },
				{ GameIntroA.class, R.id.next }, { GameIntroB.class, R.id.previous, R.id.next },
				{ OptionScreen.class, R.id.instructions_check, R.id.aboutborder }, { About.class, R.id.ok },
				{ DreamScapeScreen.class, R.id.dreamscape, R.id.level10 }, { InstScreen.class, R.id.next } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0]).setup().get();
			// Confirms the qualifier took effect before the views are checked.
			assertEquals(569, activity.getResources().getDisplayMetrics().heightPixels);
			for (int i = 1; i < screen.length; i++)
				assertNotNull(screen[0] + " " + i, activity.findViewById((Integer) screen[i]));
		}
	}

	@Test
	public void instScreenShowsTheNextLevelsPictureAndStartsTheGame() {
		// currentlevel 2 is the third level, so the background must be inst3.
		GameElement.currentlevel = 2;
		InstScreen inst = Robolectric.buildActivity(InstScreen.class).setup().get();
		// getCreatedFromResId gives the resource the background drawable was loaded from.
		assertEquals(R.drawable.inst3, shadowOf(inst.getWindow().getDecorView().getBackground()).getCreatedFromResId());
		inst.findViewById(R.id.next).performClick();
		assertEquals(Lucid.class.getName(), started(inst));
		assertTrue(inst.isFinishing());
		assertEquals(2, GameElement.currentlevel);
	}

	@Test
	public void gameOverWakesTheBoyAndTriesTheSameLevelAgainOrGoesBack() {
		GameElement.currentlevel = 4;
		GameOver over = Robolectric.buildActivity(GameOver.class).setup().get();
		// The wake sound is played as soon as the screen is built.
		assertTrue(shadowOf(Obstacle.gameOverSound.sound).wasResourcePlayed(R.raw.wake));
		// Try again moves currentlevel from 4 to 3 before starting, here through InstScreen
		// because instructions are on.
		over.findViewById(R.id.tryagain).performClick();
		assertEquals(3, GameElement.currentlevel);
		assertEquals(InstScreen.class.getName(), started(over));
		assertTrue(over.isFinishing());

		// With instructions off, try again starts Lucid directly.
		AndroidWrapper.instructions_pref = 0;
		over = Robolectric.buildActivity(GameOver.class).setup().get();
		over.findViewById(R.id.tryagain).performClick();
		assertEquals(Lucid.class.getName(), started(over));

		over = Robolectric.buildActivity(GameOver.class).setup().get();
		over.findViewById(R.id.back).performClick();
		assertEquals(DreamScapeScreen.class.getName(), started(over));
	}

	@Test
	public void gameWonReturnsToTheLevelSelect() {
		GameWon won = Robolectric.buildActivity(GameWon.class).setup().get();
		won.findViewById(R.id.ok).performClick();
		assertEquals(DreamScapeScreen.class.getName(), started(won));
		assertTrue(won.isFinishing());
	}

	@Test
	public void theSharedMenuOpensOptionsAndExitsOnlyWhenConfirmed() {
		DreamScapeScreen select = Robolectric.buildActivity(DreamScapeScreen.class).setup().get();
		// Menu item id 2 opens the options and reports the item as handled.
		assertTrue(select.onOptionsItemSelected(new RoboMenuItem(2)));
		assertEquals(OptionScreen.class.getName(), started(select));

		// Set first so the test can see the cancel path clear it.
		GameElement.isPause = true;
		// Item id 4 asks for confirmation in an AlertDialog instead of exiting at once.
		select.onOptionsItemSelected(new RoboMenuItem(4));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs work posted by the dialog button before the checks.
		ShadowLooper.idleMainLooper();
		assertFalse(select.isFinishing());
		assertFalse(GameElement.isPause);

		select.onOptionsItemSelected(new RoboMenuItem(4));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(select.isFinishing());
		// Only the positive button finishes the activity and sets GameElement.ended.
		assertTrue(GameElement.ended);
	}
}
