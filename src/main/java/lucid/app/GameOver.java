package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import game.elements.GameElement;

import lucid.elements.map.Obstacle;
import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

/**
 * Shown when the boy wakes up, health below zero. Try again replays the same level; back opens
 * the level select.
 */
public class GameOver extends LucidActivity {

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
		tracker.trackPageView("/GameOver" + GameElement.currentlevel);
		setContentView(R.layout.gameoverscreen);
		getWindow().setBackgroundDrawableResource(R.drawable.game_over);

		Obstacle.playGameOver();

		Button tryagain = (Button) findViewById(R.id.tryagain);
		tryagain.setOnClickListener(tryagainListener);
		tryagain.setOnFocusChangeListener(new BorderFocusListener(R.id.tryagainborder));

		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(backListener);
		back.setOnFocusChangeListener(new BorderFocusListener(R.id.backborder));
	}

	@Override
	protected void onStop() {
		// The next level starts its counters from zero, as after LevelCompleted.
		super.onStop();
		Player.collectedBlocks = 0;
		Player.collectedPowerUps = 0;
		Player.collectedPrizes = 0;
	}

	/**
	 * currentlevel holds the level just played and the game adds one before loading, so it steps
	 * back one. Then it goes on as LevelCompleted's next level does.
	 */
	private View.OnClickListener tryagainListener = new View.OnClickListener() {
		public void onClick(View v) {
			v.setBackgroundResource(R.drawable.tryagain_click);
			findViewById(R.id.tryagainborder).setVisibility(View.INVISIBLE);

			GameElement.currentlevel--;
			Intent myIntent = new Intent();
			if (AndroidWrapper.instructions_pref == 1)
				myIntent.setClass(GameOver.this, InstScreen.class);
			else
				myIntent.setClass(GameOver.this, Lucid.class);
			tracker.stop();

			GameOver.this.finish();
			startActivity(myIntent);
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener() {
		public void onClick(View v) {
			v.setBackgroundResource(R.drawable.back_click);
			findViewById(R.id.backborder).setVisibility(View.INVISIBLE);

			Intent myIntent = new Intent();
			myIntent.setClass(GameOver.this, DreamScapeScreen.class);
			tracker.stop();

			GameOver.this.finish();
			startActivity(myIntent);
		}
	};

	/**
	 * Shows the border view while its button has focus.
	 */
	private class BorderFocusListener implements View.OnFocusChangeListener {
		private final int border;

		BorderFocusListener(int border) {
			this.border = border;
		}

		public void onFocusChange(View v, boolean hasFocus) {
			findViewById(border).setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
