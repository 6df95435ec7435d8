/*
 * Exercises the game activity Lucid's menu, Back key and Home handling together with its GameView
 * thread. Each test loads the game, builds Lucid and draws one frame so the game screen exists.
 * Menu item 1 resumes, 2 opens OptionScreenMenu, 3 returns to the level select and 4 exits; items
 * 3 and 4 ask through a dialog first. surfaceCreated starts the thread, and joins show when it
 * ends.
 */
package lucid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.Window;

import game.elements.GameElement;

@RunWith(RobolectricTestRunner.class)
public class LucidMenuTest {

	private ActivityController<Lucid> controller;
	private Lucid lucid;
	private GameView view;

	@Before
	public void start() {
		GameSetup.load();
		controller = Robolectric.buildActivity(Lucid.class).setup();
		lucid = controller.get();
		view = lucid.findViewById(R.id.game);
		// The first frame creates the GameScreen and its level, drawn on a 320 by 480 bitmap
		// canvas.
		Lucid.mGameThread.frame(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)), 1000);
	}

	/**
	 * While a confirming item's dialog is up the game is paused. The button is clicked and the
	 * looper idled so its handler runs.
	 */
	private void answer(int item, int button) {
		lucid.onOptionsItemSelected(new RoboMenuItem(item));
		assertTrue(GameElement.isPause);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theMenuPausesAndResumes() {
		// onMenuOpened alone pauses; item 1 unpauses.
		lucid.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, new RoboMenu());
		assertTrue(GameElement.isPause);
		lucid.onOptionsItemSelected(new RoboMenuItem(1));
		assertFalse(GameElement.isPause);

		// Cancelling either dialog resumes the game and keeps Lucid open.
		answer(3, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameElement.isPause);
		answer(4, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameElement.isPause);
		assertFalse(lucid.isFinishing());
	}

	@Test
	public void optionsPausesTheGameUntilBackResumesIt() throws Exception {
		view.surfaceCreated(view.getHolder());
		lucid.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, new RoboMenu());
		lucid.onOptionsItemSelected(new RoboMenuItem(2));
		assertEquals(OptionScreenMenu.class.getName(), shadowOf(lucid).getNextStartedActivity().getComponent().getClassName());
		// After options opens, stopping Lucid and destroying the surface leave the thread alive
		// and the game paused, and Lucid does not finish.
		controller.pause().stop();
		view.surfaceDestroyed(view.getHolder());
		assertFalse(lucid.isFinishing());
		assertTrue(GameElement.isPause);
		assertTrue(Lucid.mGameThread.isAlive());

		OptionScreenMenu options = Robolectric.buildActivity(OptionScreenMenu.class).setup().get();
		// Back in the options screen finishes it, unpauses and clears menuItemSelected. A new
		// surface does not restart the already started thread; setting ended lets its loop exit.
		options.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(options.isFinishing());
		assertFalse(GameElement.isPause);
		assertFalse(Lucid.menuItemSelected);
		view.surfaceCreated(view.getHolder());
		assertTrue(Lucid.mGameThread.isAlive());
		GameElement.ended = true;
		Lucid.mGameThread.join(2000);
		assertFalse(Lucid.mGameThread.isAlive());
	}

	@Test
	public void backToTheLevelSelectEndsTheGameWhenConfirmed() throws Exception {
		view.surfaceCreated(view.getHolder());
		// Held in a local so the join waits on this game's thread.
		GameView.GameThread thread = Lucid.mGameThread;
		answer(3, AlertDialog.BUTTON_POSITIVE);
		assertEquals(DreamScapeScreen.class.getName(), shadowOf(lucid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lucid.isFinishing());
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void exitAndTheBackKeyEndTheGame() throws Exception {
		// A confirmed exit sets ended, which the thread's loop checks.
		answer(4, AlertDialog.BUTTON_POSITIVE);
		assertTrue(lucid.isFinishing());
		assertTrue(GameElement.ended);

		// start() builds a fresh Lucid; Back on it finishes the activity and the new thread ends
		// within two seconds.
		start();
		view.surfaceCreated(view.getHolder());
		lucid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(lucid.isFinishing());
		Lucid.mGameThread.join(2000);
		assertFalse(Lucid.mGameThread.isAlive());
	}

	@Test
	public void homePausesAndTheThreadStopsOnlyWhenTold() throws Exception {
		view.surfaceCreated(view.getHolder());
		// On Home the activity stops without finishing, sets homePressed and pauses. With no
		// surface the thread keeps sleeping in its loop until setRunning(false).
		controller.pause().stop();
		view.surfaceDestroyed(view.getHolder());
		assertTrue(GameElement.homePressed);
		assertTrue(GameElement.isPause);
		assertFalse(lucid.isFinishing());
		Thread.sleep(100);
		assertTrue(Lucid.mGameThread.isAlive());
		Lucid.mGameThread.setRunning(false);
		Lucid.mGameThread.join(2000);
		assertFalse(Lucid.mGameThread.isAlive());
	}
}
