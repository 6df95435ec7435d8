/*
 * Serves as the title screen. It waits for any running game thread to end and shows a blocking
 * progress dialog. A background thread then loads saved preferences, scores, shared bitmaps and
 * sounds. Play opens the first instruction page or DreamScapeScreen, depending on the instructions
 * preference, and closes this screen. Options opens OptionScreen on top of it. Loading writes
 * static fields of AndroidWrapper and several element classes, and the static isInit flag lets the
 * instance init() and the static init(Context) share one load, so whichever runs first does the
 * work.
 */
package lucid.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import game.elements.GameElement;
import game.util.DBAdapter2;

import lucid.elements.map.Obstacle;
import lucid.elements.map.Prize;
import lucid.elements.map.Wall;
import lucid.elements.map.powerup.BrickBreaker;
import lucid.elements.map.powerup.BubblePower;
import lucid.elements.map.powerup.HealthPower;
import lucid.elements.map.powerup.PointsPower;
import lucid.elements.map.powerup.PowerUpPrize;
import lucid.util.screen.level.LevelLoader;
import lucid.util.screen.level.endless.EndlessBlock;
import lucid.util.screen.level.endless.EndlessElements;

import myandroid.util.AndroidWrapper;
import myandroid.util.Sound;

public class GameIntro extends LucidActivity {

	/**
	 * Static, so it outlives this activity: once either init method sets it, later launches of the
	 * screen skip all loading.
	 */
	static boolean isInit = false;

	/**
	 * Id of the single menu entry; it is shown by its icon only, since its title is empty.
	 */
	private static final int MENU_EXIT = 4;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, MENU_EXIT, Menu.NONE, "").setIcon(R.drawable.menu_exit);
		return true; 
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		// The result of super is ignored: the exit item returns true after showing the
		// confirmation dialog, and any other item returns false.
		switch (item.getItemId())
		{
		case MENU_EXIT:
			new AlertDialog.Builder(this)
			.setTitle("")
			.setTitle(R.string.pop_up_title)
			.setMessage(R.string.exit_question)
			.setIcon(R.drawable.boy)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Confirming ends the whole process, not just this activity.
					System.exit(0);
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				// Cancel does nothing here; the dialog closes itself when either button is
				// pressed.
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			})
			.show();
			return true;
		}
		return false;		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		tracker.trackPageView("/GameIntro");
		// The keep-screen-on window flag is cleared, so the display can turn off normally on this
		// screen.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		GameElement.printout("In GameIntro OnCreate");

		// set up a progress dialog box to block the impatient
		final ProgressDialog myProgressDialog = ProgressDialog.show(
				this, "Shhhh...", "Hermin is falling asleep...",
				true);

		// When a game thread exists, onCreate does not continue until that thread has ended. An
		// InterruptedException only leads to another join, so the loop exits only when join
		// returns normally.
		if (Lucid.mGameThread != null) {
			boolean retry = true;
			while(retry) {
				try {
					Lucid.mGameThread.join(); // Wait here till the GameThread ends, fall asleep!
					retry = false;
				} catch (InterruptedException e) {
				}
			}
			// After a game thread has run, the launching intent gets FLAG_ACTIVITY_NEW_TASK, and
			// the pause, started and home-pressed flags are cleared along with the media player,
			// so state from the ended game is not carried over.
			getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameElement.isPause = GameElement.started = GameElement.homePressed = false;
			GameElement.resetMediaPlayer();
		}
		GameElement.printout("intent here is " + getIntent().getFlags());

		// Points GameElement's static current-activity field at this screen.
		GameElement.currentActivity = this;

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// A display exactly 569 pixels high gets the _droid layout; every other height gets
		// mainscreen.
		if(metrics.heightPixels == 569){
			setContentView(R.layout.mainscreen_droid);
		}
		else{
			setContentView(R.layout.mainscreen);
		}

		Button btnPlay = (Button) findViewById(R.id.play);
		Button btnOption = (Button) findViewById(R.id.option);
		getWindow().setBackgroundDrawableResource(R.drawable.paper);

		btnPlay.setOnClickListener(playbtnClickListener);
		btnPlay.setOnFocusChangeListener(playbtnFocusListener);	    

		btnOption.setOnClickListener(optionbtnClickListener);
		btnOption.setOnFocusChangeListener(optionbtnFocusListener);	 

		// Set just before the loader thread starts, so its check passes; the instance init() sets
		// it back to false at the end of a full load.
		loading = true;
		Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				try {
					if(loading) { // Only load while nothing has been loaded yet
						GameElement.printout("now in run");
						// init() returns at once if isInit is already true, so on a repeat visit
						// the thread only dismisses the dialog.
						GameIntro.this.init();
					}
				} catch (Exception e) {
					// Any exception from loading is logged and swallowed, so the dialog is still
					// dismissed below.
					GameElement.printout(e);
				}
				myProgressDialog.dismiss();
			}
		};
		thread.start();
		GameElement.printout("now finished");
	}

	private View.OnFocusChangeListener playbtnFocusListener = new View.OnFocusChangeListener()
	{
		// The separate playborder view is visible only while Play holds focus.
		public void onFocusChange(View v, boolean hasFocus)
		{
			//  When focused, the play button has a border around it
			if(hasFocus)
				findViewById(R.id.playborder).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.playborder).setVisibility(View.INVISIBLE);
		}
	};

	private View.OnFocusChangeListener optionbtnFocusListener = new View.OnFocusChangeListener()
	{
		public void onFocusChange(View v, boolean hasFocus)
		{
			if(hasFocus)
				findViewById(R.id.optionborder).setVisibility(View.VISIBLE);
			else
				findViewById(R.id.optionborder).setVisibility(View.INVISIBLE);
		}
	};

	private View.OnClickListener playbtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Shows the pressed image and hides the focus border. An instructions_pref of 1 routes
			// to GameIntroA; any other value, such as 0, routes to DreamScapeScreen.
			Button btn = (Button) findViewById(R.id.play);
			btn.setBackgroundResource(R.drawable.play_click);
			findViewById(R.id.playborder).setVisibility(View.INVISIBLE);

			Intent i = new Intent();

			// check on the instructions preference
			if(AndroidWrapper.instructions_pref == 1)
				i.setClass(GameIntro.this, GameIntroA.class);
			else
				i.setClass(GameIntro.this, DreamScapeScreen.class);

			startActivity(i);

			// The normal image is restored, the tracker stopped and the screen finished, so Back
			// from the next screen does not return here.
			btn.setBackgroundResource(R.drawable.play);

			tracker.stop();

			finish();
		}
	};

	private View.OnClickListener optionbtnClickListener = new View.OnClickListener() {
		// Opens OptionScreen without finishing, so this screen stays underneath and Back returns
		// to it. The pressed image is swapped back right after startActivity.
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.option);
			btn.setBackgroundResource(R.drawable.options_click);
			findViewById(R.id.optionborder).setVisibility(View.INVISIBLE);

			Intent i = new Intent();
			i.setClass(GameIntro.this, OptionScreen.class);
			startActivity(i);
			btn.setBackgroundResource(R.drawable.options);
		}
	};

	/**
	 * Reads preferences and per-level progress through DBAdapter2, built from
	 * AndroidWrapper.context, which must already be set. A returned -1 is treated as not stored:
	 * the field takes a default, and that default is written back so later runs read a real value.
	 * Preferences default to 1; scores and pillows default to 0.
	 */
	private static void loadGameInfoFromDB() {
		// Load Game info from database
		db2 = new DBAdapter2(AndroidWrapper.context);
		db2.open();
		AndroidWrapper.sound_pref = db2.getPreference("sound");
		AndroidWrapper.music_pref = db2.getPreference("music");
		AndroidWrapper.vibrate_pref = db2.getPreference("vibrate");
		AndroidWrapper.instructions_pref = db2.getPreference("instructions");

		if(AndroidWrapper.sound_pref == -1) {
			AndroidWrapper.sound_pref = 1;
			db2.setPreference("sound", 1);
		}

		if(AndroidWrapper.music_pref == -1) {
			AndroidWrapper.music_pref = 1;
			db2.setPreference("music", 1);
		}

		if(AndroidWrapper.vibrate_pref == -1) {
			AndroidWrapper.vibrate_pref = 1;
			db2.setPreference("vibrate", 1);
		}

		if(AndroidWrapper.instructions_pref == -1) {
			AndroidWrapper.instructions_pref = 1;
			db2.setPreference("instructions", 1);
		}

		// Levels run from 1 to NUMLEVELS inclusive, so high_scores and pillows_collected need at
		// least NUMLEVELS + 1 slots, and slot 0 is never touched. For i = 3, the keys read are
		// "level3" and "pillows3".
		for(int i = 1; i <= AndroidWrapper.NUMLEVELS; i++) {
			GameElement.printout("Getting Score for level"+i);
			AndroidWrapper.high_scores[i] = db2.getScore("level"+i);
			AndroidWrapper.pillows_collected[i] = db2.getScore("pillows"+i);

			GameElement.printout("Score for level"+i+" = "+AndroidWrapper.high_scores[i]);
			GameElement.printout("Pillows for level"+i+" = "+AndroidWrapper.pillows_collected[i]);

			if(AndroidWrapper.high_scores[i] == -1) {
				AndroidWrapper.high_scores[i] = 0;
				db2.setHighScore("level"+i, 0);
			}

			if(AndroidWrapper.pillows_collected[i] == -1) {
				AndroidWrapper.pillows_collected[i] = 0;
				// A missing pillow count is stored through setHighScore under the "pillowsN" key,
				// the same call used for level scores.
				db2.setHighScore("pillows"+i, 0);
			}
		}

		// With no stored value, only level 1 counts as unlocked.
		AndroidWrapper.levels_unlocked = db2.getPreference("levels_unlocked");

		if(AndroidWrapper.levels_unlocked == -1) {
			AndroidWrapper.levels_unlocked = 1;
			db2.setPreference("levels_unlocked", 1);
		}

		// Closed after the last write; every read and write above goes through this one open
		// adapter.
		db2.close();
	}

	/**
	 * Runs on the loader thread started in onCreate, and does nothing once isInit is true.
	 * Otherwise it loads database values, obstacle images, popup bitmaps and sounds into static
	 * fields, then builds the endless blocks. Only after all of that does it mark loading as done.
	 */
	private void init(){
		if (!isInit) 
		{
			// Must come first, because loadGameInfoFromDB builds its DBAdapter2 from this context.
			AndroidWrapper.context = this;
			loadGameInfoFromDB();

			LevelLoader.loadObstacleImages();

			// Score-popup and power-up message bitmaps are decoded into static fields, shared by
			// every instance of those element classes.
			Obstacle.nImg = BitmapFactory.decodeResource(getResources(), R.drawable.plus1);
			Prize.nImg = BitmapFactory.decodeResource(getResources(), R.drawable.plus10);
			PointsPower.nImg = BitmapFactory.decodeResource(getResources(), R.drawable.plus50);
			BrickBreaker.message = BitmapFactory.decodeResource(getResources(), R.drawable.pow_mesbrick);
			HealthPower.message = BitmapFactory.decodeResource(getResources(), R.drawable.pow_messheep);
			PointsPower.message = BitmapFactory.decodeResource(getResources(), R.drawable.pow_mespoints);
			BubblePower.message = BitmapFactory.decodeResource(getResources(), R.drawable.pow_mesbubble);
			// Each sound is built from its raw resource with the value 1 and kept in a static
			// field.
			Prize.prizeSound = new Sound(R.raw.prize, 1);
			PowerUpPrize.powerUpSound = new Sound(R.raw.powerup, 1);
			Obstacle.obsSound = new Sound(R.raw.hitwall, 1);
			Obstacle.gameOverSound = new Sound(R.raw.wake, 1);
			Wall.brickBreakSound = new Sound(R.raw.brickbreak, 1);

			// One EndlessBlock is constructed per entry of EndlessElements.level1, passing the
			// entry and its index; the instances are not stored here.
			for(int ii = 0; ii < EndlessElements.level1.length; ii++) {
				new EndlessBlock(EndlessElements.level1[ii], ii); 
			}
			
			// Both flags change only after every step above has completed. An exception leaves
			// isInit false, so a later call loads again.
			isInit = true;
			loading = false;
		}
	}

	/**
	 * Loader for callers that have a Context but no GameIntro instance. It checks the same isInit
	 * flag and loads the same state as the instance version.
	 */
	public static void init(Context context) {
		// Runs the same steps as the instance init(), but this version leaves the loading flag
		// untouched.
		if (!isInit) 
		{
			AndroidWrapper.context = context;

			loadGameInfoFromDB();

			LevelLoader.loadObstacleImages();

			Obstacle.nImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus1);
			Prize.nImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus10);
			PointsPower.nImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.plus50);
			BrickBreaker.message = BitmapFactory.decodeResource(context.getResources(), R.drawable.pow_mesbrick);
			HealthPower.message = BitmapFactory.decodeResource(context.getResources(), R.drawable.pow_messheep);
			PointsPower.message = BitmapFactory.decodeResource(context.getResources(), R.drawable.pow_mespoints);
			BubblePower.message = BitmapFactory.decodeResource(context.getResources(), R.drawable.pow_mesbubble);
			Prize.prizeSound = new Sound(R.raw.prize, 1);
			PowerUpPrize.powerUpSound = new Sound(R.raw.powerup, 1);
			Obstacle.obsSound = new Sound(R.raw.hitwall, 1);
			Obstacle.gameOverSound = new Sound(R.raw.wake, 1);
			Wall.brickBreakSound = new Sound(R.raw.brickbreak, 1);

			for(int ii = 0; ii < EndlessElements.level1.length; ii++) {
				new EndlessBlock(EndlessElements.level1[ii], ii);
			}

			isInit = true;
		}

	}

}
