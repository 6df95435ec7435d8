/*
 * Hosts the running game: it creates GameView, keeps its thread in the static mGameThread, loads
 * obstacle images on a background thread behind a progress dialog, and feeds touch gestures into
 * PlayerPhysics.mouseX. Pausing goes through the shared GameElement.isPause flag. Opening the
 * options menu sets it, and closing the menu clears it again unless an item opened another screen
 * or a confirmation popup is up, as tracked by menuItemSelected and popupPause. The exiting flag
 * set by the confirmation dialogs decides in onStop whether the activity is torn down or only
 * paused. gameOver and completeLevel stop the loop and hand over to the result screens.
 */
package lucid.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import game.elements.GameElement;

import lucid.elements.player.PlayerPhysics;
import lucid.util.screen.level.LevelLoader;

import myandroid.util.AndroidWrapper;

public class Lucid extends Activity implements GestureDetector.OnGestureListener {

	/**
	 * Set in onCreate; onStop checks its state to tell a game left mid-level from a finished one
	 * and nulls it when leaving.
	 */
	public static GameView.GameThread mGameThread;
	private GameView mGameView;
	private GestureDetector gestureScanner;

	/**
	 * True while the Options screen opened from this menu is in front; it keeps
	 * onOptionsMenuClosed from resuming and onStop from finishing.
	 */
	public static boolean menuItemSelected = false;
	/**
	 * True while a confirmation dialog is showing, so closing the menu does not resume the game
	 * under it.
	 */
	private boolean popupPause = false;

	GoogleAnalyticsTracker tracker;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Items have empty titles and show only icons; their ids are the MENU_ constants declared
		// below.
		menu.add(0, MENU_RESUME, 0, "").setIcon(R.drawable.menu_resume);
		menu.add(0, MENU_OPTIONS, 0, "").setIcon(R.drawable.menu_options);
		menu.add(0, MENU_BACK, 0, "").setIcon(R.drawable.menu_dreamscape);
		menu.add(0, MENU_EXIT, 0, "").setIcon(R.drawable.menu_exit);

		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// The game and its music pause as soon as the menu opens.
		AndroidWrapper.pauseBackgroundMusic();
		GameElement.isPause = true;
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		// Resume only when the menu was dismissed without an item that left the game paused.
		if (!menuItemSelected && !popupPause) {
			GameElement.isPause = false;
			AndroidWrapper.initBackgroundMusic();
		}
		super.onOptionsMenuClosed(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {
		case MENU_RESUME:
			menuItemSelected = false;
			GameElement.isPause = false;
			return true;

		case MENU_OPTIONS:
			menuItemSelected = true;
			// ended is cleared so the level counts as still in progress while Options is shown.
			GameElement.ended = false;

			Intent myIntent = new Intent();
			myIntent.setClass(this, OptionScreenMenu.class);
			startActivity(myIntent);

			return true;

		// asks the player whether he really wants to return to the dreamscape
		case MENU_BACK: {
			// Set before the dialog appears so that onOptionsMenuClosed leaves the game paused
			// while it is up.
			popupPause = true;
			new AlertDialog.Builder(Lucid.this)
					.setTitle("")
					.setTitle(R.string.pop_up_title)
					.setMessage(R.string.return_to_map_question)
					.setIcon(R.drawable.boy)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.ended = true;
									Intent myIntent = new Intent();
									myIntent.setClass(Lucid.this,
											DreamScapeScreen.class);
									GameElement.isPause = false;
									startActivity(myIntent);
									tracker.stop();

									Lucid.this.finish();
									// Marks a deliberate exit so that onStop tears down instead of
									// pausing.
									exiting = true;
									popupPause = false;
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.isPause = false;
									GameElement.ended = false;
									popupPause = false;
									// Cancel restarts the music that opening the menu paused.
									AndroidWrapper.initBackgroundMusic();
								}
							}).show();
			// The pause is set again after show(), which returns at once without waiting for a
			// choice.
			GameElement.isPause = true;
			menuItemSelected = false;

			return true;
		}

		// asks the player whether he really wants to exit the game
		case MENU_EXIT: {
			popupPause = true;
			new AlertDialog.Builder(Lucid.this)
					.setTitle("")
					.setTitle(R.string.pop_up_title)
					.setMessage(R.string.exit_game_question)
					.setIcon(R.drawable.boy)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.ended = true;
									tracker.stop();

									Lucid.this.finish();
									GameElement.isPause = false;
									popupPause = false;
									exiting = true;					
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.isPause = false;
									GameElement.ended = false;
									popupPause = false;
									AndroidWrapper.initBackgroundMusic();
								}
							}).show();
			GameElement.isPause = true;
			menuItemSelected = false;
			return true;
		}

		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();

		// A deliberate exit always tears down; otherwise the state of the game thread decides
		// between pausing and finishing.
		if (exiting) {
			mGameThread = null;
			tracker.stop();
			finish();

		} else {
			// A live thread means the level was left mid-play, so the activity is kept and the
			// game is marked paused with homePressed set and its media reset.
			if (mGameThread != null
					&& mGameThread.getState() != Thread.State.TERMINATED) {
				GameElement.homePressed = true;
				GameElement.isPause = true;
				GameElement.resetMediaPlayer();
				GameElement.started = false;
			} else if (!menuItemSelected) {
				mGameThread = null;
				tracker.stop();
				finish();
			}
			FlurryAgent.onEndSession(this);

			tracker.stop();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		tracker = GoogleAnalyticsTracker.getInstance();
		// 20 is passed as the tracker's dispatch interval; LucidActivity uses the form without it.
		tracker.start(LucidActivity.googleTrackerCode, 20, this);

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

		tracker.trackPageView("/Lucid" + GameElement.currentlevel);
		GameElement.currentActivity = this;

		// The intro setup runs once per process, guarded by GameIntro.isInit.
		if (!GameIntro.isInit) {
			GameIntro.init(this);
		}
		gestureScanner = new GestureDetector(this);
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		GameElement.started = true;
		setContentView(R.layout.gamescreen);

		mGameView = (GameView) findViewById(R.id.game);
		mGameThread = mGameView.getThread();
		mGameThread.setState(4);

		// Later code such as LevelCompleted builds its database adapter from this context.
		AndroidWrapper.context = this;

		// The dialog stays up until the loader thread dismisses it, whether loading finished or
		// threw.
		final ProgressDialog myProgressDialog = ProgressDialog.show(this,
				"Shhhh...", "Hermin is falling asleep...", true
		/* indeterminate */);

		// image loading
		LucidActivity.loading = true;

		new Thread() {
			public void run() {
				// loading is a static flag in LucidActivity; when it is false, no images load and
				// the dialog is dismissed at once.
				if (LucidActivity.loading) {
					try {
						GameElement.printout("now in run");
						LevelLoader.loadObstacleImages();
					} catch (Exception e) {
						GameElement.printout(e);
					}
				}

				myProgressDialog.dismiss();
			}
		}.start();

		// Logged just after the thread starts, not when loading ends.
		GameElement.printout("now finished");
	}

	/**
	 * setRunning(false) stops the game loop before the GameOver screen starts.
	 */
	public void gameOver() {
		GameElement.ended = true;
		mGameThread.setRunning(false);
		Intent myIntent = new Intent();
		myIntent.setClass(this, GameOver.class);
		startActivity(myIntent);

		tracker.stop();
		finish();
	}

	/**
	 * Follows the same steps as gameOver but opens the LevelCompleted score screen.
	 */
	public void completeLevel() {
		GameElement.ended = true;
		mGameThread.setRunning(false);

		Intent myIntent = new Intent();
		myIntent.setClass(this, LevelCompleted.class);
		startActivity(myIntent);

		tracker.stop();
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// The sleep blocks the UI thread for 30 ms after each touch event.
		boolean result = gestureScanner.onTouchEvent(me);
		try {
			Thread.sleep(30);
		} catch (Exception e) {

		}
		return result;
	}

	/**
	 * Returning true reports the down event as handled.
	 */
	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings and scrolls move the target x to the current pointer position unless the game is
		// paused; taps set it even while paused.
		if (!GameElement.isPause) {
			PlayerPhysics.mouseX = (int) e2.getX();
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (!GameElement.isPause) {
			PlayerPhysics.mouseX = (int) e2.getX();
		}
		return true;
	}

	public boolean onSingleTapUp(MotionEvent e) {
		PlayerPhysics.mouseX = (int) e.getX();
		try {
			Thread.sleep(20);
		} catch (Exception e1) {

		}
		return true;
	}

	private static final int MENU_RESUME = 1;
	private static final int MENU_OPTIONS = 2;
	private static final int MENU_BACK = 3;
	private static final int MENU_EXIT = 4;

	private boolean exiting = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the media, ends the level and finishes without calling super; other keys get
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GameElement.resetMediaPlayer();
			GameElement.ended = true;
			tracker.stop();
			finish();
		} else
			return super.onKeyDown(keyCode, event);
		return false;
	}

	@Override
	protected void onDestroy() {
		// The tracker is also stopped on each exit path before this.
		tracker.stop();
		super.onDestroy();
	}

}
