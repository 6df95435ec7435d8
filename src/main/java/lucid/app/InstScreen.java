/*
 * Shows the instruction picture for the coming level as the window background, and its next button
 * starts the game activity. The picture is picked from the ten-entry table by currentlevel, which
 * holds the level just played: 0 before level 1 gives index 0, inst1. While the next button has
 * focus, its own background switches to a bordered image.
 */
package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import game.elements.GameElement;

/**
 * Instructions for the level about to be played, shown before it when instructions_pref is 1.
 * The game adds one to currentlevel before loading, so the level is currentlevel + 1.
 */
public class InstScreen extends LucidActivity {

	/**
	 * Indexed by currentlevel, so only values 0 to 9 have a picture. Any other value throws
	 * ArrayIndexOutOfBoundsException in onCreate.
	 */
	private static final int[] instructions = { R.drawable.inst1, R.drawable.inst2,
			R.drawable.inst3, R.drawable.inst4, R.drawable.inst5, R.drawable.inst6,
			R.drawable.inst7, R.drawable.inst8, R.drawable.inst9, R.drawable.inst10 };

	Button nextButton = null;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		return selectItem(item, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		GameElement.currentActivity = this;
		super.onCreate(savedInstanceState);
		tracker.trackPageView("/InstScreen" + (GameElement.currentlevel + 1));

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Only a display exactly 569 pixels high gets the instscreen_droid layout; every other
		// height uses instscreen.
		if (metrics.heightPixels == 569)
			setContentView(R.layout.instscreen_droid);
		else
			setContentView(R.layout.instscreen);

		getWindow().setBackgroundDrawableResource(instructions[GameElement.currentlevel]);

		nextButton = (Button) findViewById(R.id.next);
		nextButton.setOnClickListener(nextbtnClickListener);
		nextButton.setOnFocusChangeListener(nextFocusListener);
	}

	/**
	 * Starts the game and finishes, so Back from the game does not return here.
	 */
	private View.OnClickListener nextbtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			nextButton.setBackgroundResource(R.drawable.next_click);

			Intent i = new Intent();
			i.setClass(InstScreen.this, Lucid.class);
			// The tracker is stopped before leaving, as on the other screens.
			tracker.stop();
			finish();
			startActivity(i);
		}
	};

	/**
	 * Focus is shown by swapping the button's own background rather than showing a separate border
	 * view as GameWon does.
	 */
	private View.OnFocusChangeListener nextFocusListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				nextButton.setBackgroundResource(R.drawable.border_next);
			else
				nextButton.setBackgroundResource(R.drawable.next);
		}
	};
}
