/*
 * Level-select screen. onCreate registers itself as the current activity, initialises GameIntro
 * once, chooses a layout by screen height and enables level 1 plus each level up to
 * levels_unlocked. For each enabled level, enableLevel adds the score and pillow text, a focus
 * highlight, and a launch to either the instruction screen or the game, depending on
 * instructions_pref, after which this screen finishes. Key and trackball clicks go through the
 * click listener and touches go through the touch listener.
 */
package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import game.elements.GameElement;

import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

public class DreamScapeScreen extends LucidActivity {
	int[][] level_cloud_images;
	/**
	 * Set to a button's level number on every touch event it receives.
	 */
	public int lvl = 0;

	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {

	 super.onCreateOptionsMenu(menu);
	 // Building the menu is handed to the inherited createMenu.
	 return createMenu(menu);

	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 super.onOptionsItemSelected(item);
		 return selectItem(item, this);
		 }

	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 tracker.trackPageView("/DreamScapeScreen");
			GameElement.currentActivity=this;

	     // isInit makes GameIntro.init run only once, however often this screen is created.
	     if(!GameIntro.isInit)
	     {
	    	 GameIntro.init(this);
	     }

	        getWindow().setBackgroundDrawableResource(R.drawable.paper);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int screenHeight = dm.heightPixels;
	    // separate layout for the smaller screen
	if(screenHeight==569){
		setContentView(R.layout.dreamscapescreen_droid);
	}else{
	setContentView(R.layout.dreamscapescreen);
	}
	        
	        // Level 1 is always enabled; level n is enabled only when levels_unlocked is at least
	        // n, so a value of 3 enables buttons 1 to 3 and leaves the rest as the layout defines
	        // them.
	        enableLevel((Button) findViewById(R.id.level1), 1);
	        
	        if (AndroidWrapper.levels_unlocked >= 2)
	        	enableLevel((Button)findViewById(R.id.level2), 2);
	        if (AndroidWrapper.levels_unlocked >= 3)
	        	enableLevel((Button)findViewById(R.id.level3), 3);
	        if (AndroidWrapper.levels_unlocked >= 4)
	        	enableLevel((Button)findViewById(R.id.level4), 4);
	        if (AndroidWrapper.levels_unlocked >= 5)
	        	enableLevel((Button)findViewById(R.id.level5), 5);
	        if (AndroidWrapper.levels_unlocked >= 6)
	        	enableLevel((Button)findViewById(R.id.level6), 6);
	        if (AndroidWrapper.levels_unlocked >= 7)
	        	enableLevel((Button)findViewById(R.id.level7), 7);
	        if (AndroidWrapper.levels_unlocked >= 8)
	        	enableLevel((Button)findViewById(R.id.level8), 8);
	        if (AndroidWrapper.levels_unlocked >= 9)
	        	enableLevel((Button)findViewById(R.id.level9), 9);
	        if (AndroidWrapper.levels_unlocked >= 10)
	        	enableLevel((Button)findViewById(R.id.level10), 10);
	}
	
	 
	
	private void enableLevel(Button lvlbtn, final int level_num) {
		lvlbtn.setEnabled(true);
		lvlbtn.setBackgroundResource(R.drawable.level_cloud);
		// Arrays are indexed by the 1-based level number, and a negative high score leaves the
		// text unchanged. A score of 120 with 4 of 6 pillows appends "HighScore: 120", a newline,
		// then "   Pillows: 4/6".
		if (AndroidWrapper.high_scores[level_num] >= 0) {
			lvlbtn.setText(lvlbtn.getText() + "HighScore: " + AndroidWrapper.high_scores[level_num] + "\n");
			lvlbtn.setText(lvlbtn.getText() + "   Pillows: " + AndroidWrapper.pillows_collected[level_num]  + "/" + AndroidWrapper.MAX_PILLOWS_PER_LEVEL[level_num]);
		}
		lvlbtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(final View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.level_cloud_sel);
				} else {
					v.setBackgroundResource(R.drawable.level_cloud);
				}
			}
		});
		lvlbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				// touch input is handled by the touch listener below
				if (!v.isInTouchMode()) {
					addSpecialEffects(v);
					GameElement.currentlevel=level_num-1;
					Intent intent = new Intent();
					// A value of 1 routes through InstScreen first; any other value goes straight
					// to the game.
					if (AndroidWrapper.instructions_pref == 1) {
						intent.setClass(DreamScapeScreen.this, InstScreen.class);
						// Disabled so that a repeated press cannot start a second activity.
						v.setEnabled(false);
						startActivity(intent);
						DreamScapeScreen.this.finish();
					} else {

						intent.setClass(DreamScapeScreen.this, Lucid.class);
						startActivity(intent);
						DreamScapeScreen.this.finish();
					}
				}
			}
		});
		lvlbtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				lvl = level_num;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					addSpecialEffects(v);
				}
				if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					removeSpecialEffects(v);
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					removeSpecialEffects(v);
					GameElement.currentlevel=level_num-1;
					// Only this touch path zeroes the Player counters before launching.
					Player.collectedBlocks = 0;
					Player.collectedPowerUps = 0;
					Player.collectedPrizes = 0;
					
					Intent intent = new Intent();
					if (AndroidWrapper.instructions_pref == 1) {
						intent.setClass(DreamScapeScreen.this, InstScreen.class);
					}
				else {

					intent.setClass(DreamScapeScreen.this, Lucid.class);
					
				}
					v.setEnabled(false);
					 startActivity(intent);
					 DreamScapeScreen.this.finish();
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				return false;
			}
		});
		
	}



	private void addSpecialEffects(View v) {
		v.setBackgroundResource(R.drawable.level_gcloud);
		// Grows the button by 2 pixels on each side; removeSpecialEffects shrinks it by the same
		// amount, so the two calls must pair up. A left edge of 10 goes to 8 and then back to 10.
		v.layout(v.getLeft() - 2, v.getTop() - 2, v.getRight() + 2, v.getBottom() + 2);
	}
	private void removeSpecialEffects(View v) {
		v.setBackgroundResource(R.drawable.level_cloud);
		v.layout(v.getLeft() + 2, v.getTop() + 2, v.getRight() - 2, v.getBottom() - 2);
	}
}
