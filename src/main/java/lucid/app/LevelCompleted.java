/*
 * Shows the score breakdown after a level, saves new records, and sends the player on to the next
 * screen. onCreate reads the static Player counters and reveals one row for each counter above
 * zero. It adds their points into total, then calls checkHighScore, which compares total and the
 * pillow count with the cached arrays in AndroidWrapper and writes any improvement through
 * DBAdapter2. The flags that checkHighScore sets decide whether the record and unlock banners
 * appear. Which forward button is wired depends on whether the current level is the last entry of
 * GameElement.levelmaps.
 */
package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import game.elements.GameElement;
import game.util.DBAdapter2;

import lucid.elements.player.Player;

import myandroid.util.AndroidWrapper;

public class LevelCompleted extends LucidActivity {

	/**
	 * Sum of the shown rows only; checkHighScore compares it, so it must be complete before that
	 * call.
	 */
	int total = 0;
	/**
	 * Set by checkHighScore and read by onCreate to reveal the record banner.
	 */
	boolean isHighScore = false;
	/**
	 * Set by checkHighScore when this level raised levels_unlocked; read by onCreate for the
	 * unlock banner.
	 */
	boolean isLevelUnlocked = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		return selectItem(item, LevelCompleted.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker.trackPageView("/LevelCompleted" + GameElement.currentlevel);
		setContentView(R.layout.levelcompleted);
		
		getWindow().setBackgroundDrawableResource(R.drawable.dream_realized);  

		// each missing score row shifts the following rows up by 40
		int y = 0;
		total = 0;

		// Each row follows the same steps: reveal the icon and label, append "count = points" to
		// the label's layout text, add the points to total, then raise both views by y, the height
		// of the rows skipped above. For example, with no pillows and no blocks, y is 80 when the
		// power-up row is placed, so that row moves up 80 to close the gap.
		if (Player.collectedPrizes > 0) {
			ImageButton imgPillows = (ImageButton) findViewById(R.id.imgPillow);
			TextView total_pillows = (TextView) findViewById(R.id.txt_pillow);
			imgPillows.setVisibility(1);
			total_pillows.setVisibility(1);
			// Points scale linearly with the count; at 10 points each, 3 pillows would show "3 =
			// 30".
			int pillow_score = Player.collectedPrizes * GameElement.pillow_points;
			total_pillows.setText(total_pillows.getText() + "   "
					+ Player.collectedPrizes + " = " + pillow_score);
			total += pillow_score;

			AbsoluteLayout.LayoutParams img_lp = (AbsoluteLayout.LayoutParams) imgPillows
					.getLayoutParams();
			// Subtracting from y moves the view up; for this first row y is always 0.
			img_lp.y -= y;
			imgPillows.setLayoutParams(img_lp);

			AbsoluteLayout.LayoutParams txt_lp = (AbsoluteLayout.LayoutParams) total_pillows
					.getLayoutParams();
			txt_lp.y -= y;
			total_pillows.setLayoutParams(txt_lp);

		} else
			y += 40;

		if (Player.collectedBlocks > 0) {

			ImageButton imgBlock = (ImageButton) findViewById(R.id.imgBlock);
			TextView total_blocks = (TextView) findViewById(R.id.txt_block);
			imgBlock.setVisibility(1);
			total_blocks.setVisibility(1);
			int block_score = Player.collectedBlocks * GameElement.block_points;
			total_blocks.setText(total_blocks.getText() + "   "
					+ Player.collectedBlocks + " = " + block_score);
			total += block_score;

			AbsoluteLayout.LayoutParams img_lp = (AbsoluteLayout.LayoutParams) imgBlock
					.getLayoutParams();
			img_lp.y -= y;
			imgBlock.setLayoutParams(img_lp);
			AbsoluteLayout.LayoutParams txt_lp = (AbsoluteLayout.LayoutParams) total_blocks
					.getLayoutParams();
			txt_lp.y -= y;
			total_blocks.setLayoutParams(txt_lp);

		} else
			y += 40;

		if (Player.collectedPowerUps > 0) {
			ImageButton imgPrize = (ImageButton) findViewById(R.id.imgPrize);
			TextView total_prizes = (TextView) findViewById(R.id.txt_prize);
			imgPrize.setVisibility(1);
			total_prizes.setVisibility(1);
			int prize_score = Player.collectedPowerUps * GameElement.prize_points;
			total_prizes.setText(total_prizes.getText() + "   "
					+ Player.collectedPowerUps + " = " + prize_score);
			total += prize_score;

			AbsoluteLayout.LayoutParams img_lp = (AbsoluteLayout.LayoutParams) imgPrize
					.getLayoutParams();
			img_lp.y -= y;
			imgPrize.setLayoutParams(img_lp);

			AbsoluteLayout.LayoutParams txt_lp = (AbsoluteLayout.LayoutParams) total_prizes
					.getLayoutParams();
			txt_lp.y -= y;
			total_prizes.setLayoutParams(txt_lp);

		} else
			y += 40;

		// This row scores the player's remaining healthNum rather than a collected counter.
		if (Player.healthNum > 0) {
			ImageButton imgSheep = (ImageButton) findViewById(R.id.imgSheep);
			TextView total_sheep = (TextView) findViewById(R.id.txt_sheep);
			imgSheep.setVisibility(1);
			total_sheep.setVisibility(1);
			int sheep_score = Player.healthNum * GameElement.sheep_points;
			total_sheep.setText(total_sheep.getText() + "   "
					+ Player.healthNum + " = " + sheep_score);
			total += sheep_score;

			AbsoluteLayout.LayoutParams img_lp = (AbsoluteLayout.LayoutParams) imgSheep
					.getLayoutParams();
			img_lp.y -= y;
			imgSheep.setLayoutParams(img_lp);

			AbsoluteLayout.LayoutParams txt_lp = (AbsoluteLayout.LayoutParams) total_sheep
					.getLayoutParams();
			txt_lp.y -= y;
			total_sheep.setLayoutParams(txt_lp);

		} else
			y += 40;

		TextView total_score = (TextView) findViewById(R.id.txt_total);
		// The total counts only the rows whose count was above zero.
		total_score.setText(total_score.getText() + "       = " + total);

		// Must run after all four rows are summed, since it reads total.
		checkHighScore();

		TextView high_score = (TextView) findViewById(R.id.txt_hs);
		TextView lvl_unlocked = (TextView) findViewById(R.id.txt_lvlunlocked);

		if (isHighScore) {
			high_score.setVisibility(View.VISIBLE);
			isHighScore = false;
		}

		// The banner names the level after the current one; for example, currentlevel 2 shows
		// "Level 3 Unlocked!".
		if (isLevelUnlocked) {
			if (GameElement.currentlevel+1 != GameElement.levelmaps.length) { // not shown after the last level
				lvl_unlocked.setVisibility(View.VISIBLE);
				lvl_unlocked.setText("Level "
						+ (GameElement.currentlevel + 1) + "\nUnlocked!");
				isLevelUnlocked = false;
			}
		}

		Button back = (Button) findViewById(R.id.backtodreamscape);
		back.setOnClickListener(dsBtnClickListener);
		back.setOnFocusChangeListener(dsBtnFocusListener);
		
		// On the last level the "next" button leads to GameWon; otherwise the "nextlevel" button
		// starts another level. Only the chosen button gets listeners and is made visible.
		if ((GameElement.currentlevel + 1) == GameElement.levelmaps.length) {
			Button next = (Button) findViewById(R.id.next);
			next.setOnClickListener(nextBtnClickListener);
			next.setOnFocusChangeListener(nextBtnFocusListener);
			next.setVisibility(View.VISIBLE);

		} else {
			Button next = (Button) findViewById(R.id.nextlevel);
			next.setOnClickListener(nextlvlBtnClickListener);
			next.setOnFocusChangeListener(nextlvlBtnFocusListener);
			next.setVisibility(View.VISIBLE);
		}

	}

	public void checkHighScore() {
		// Level index 0 never records a score, a pillow count or an unlock.
		if (GameElement.currentlevel > 0) {
			DBAdapter2 db2 = new DBAdapter2(AndroidWrapper.context);
			// The cached AndroidWrapper.high_scores entry is checked first, so the database is
			// written only when the record improves; the key is "level" followed by the level
			// index.
			if (AndroidWrapper.high_scores[GameElement.currentlevel] < total) {
				AndroidWrapper.high_scores[GameElement.currentlevel] = total;
				db2.open();
				db2.updateHighScore("level" + GameElement.currentlevel, total);
				db2.close();
				isHighScore = true;
			}
			// The best pillow count for each level is kept under "pillows" plus the level index,
			// through the same updateHighScore call.
			if (AndroidWrapper.pillows_collected[GameElement.currentlevel] < Player.collectedPrizes) {
				AndroidWrapper.pillows_collected[GameElement.currentlevel] = Player.collectedPrizes;
				db2.open();
				db2.updateHighScore("pillows" + GameElement.currentlevel,
						Player.collectedPrizes);
				db2.close();
			}
			// Unlocks one level at a time: with levels_unlocked 2 and currentlevel 2, the
			// preference becomes 3 and the banner flag is set, while replaying level 1 leaves it
			// unchanged.
			if (AndroidWrapper.levels_unlocked <= GameElement.currentlevel) {
				db2.open();
				db2.updatePreference("levels_unlocked",
						AndroidWrapper.levels_unlocked + 1);
				AndroidWrapper.levels_unlocked++;
				db2.close();
				isLevelUnlocked = true;
			}

		}
	}

	/**
	 * Clears the three collected counters before the next run; healthNum is not reset here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		Player.collectedBlocks = 0;
		Player.collectedPowerUps = 0;
		Player.collectedPrizes = 0;
	}

	/**
	 * Each focus listener shows the border view around its button while it has focus and hides it
	 * when focus leaves.
	 */
	private View.OnFocusChangeListener nextBtnFocusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				LevelCompleted.this.findViewById(R.id.nextborder).setVisibility(View.VISIBLE);
			} else {
				LevelCompleted.this.findViewById(R.id.nextborder).setVisibility(View.INVISIBLE);
			}
		}
		
	};
	
	private View.OnFocusChangeListener dsBtnFocusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				LevelCompleted.this.findViewById(R.id.backtodreamscapeborder).setVisibility(View.VISIBLE);
			} else {
				LevelCompleted.this.findViewById(R.id.backtodreamscapeborder).setVisibility(View.INVISIBLE);
			}
		}
		
	};
	
	private View.OnFocusChangeListener nextlvlBtnFocusListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				LevelCompleted.this.findViewById(R.id.nextlevelborder).setVisibility(View.VISIBLE);
			} else {
				LevelCompleted.this.findViewById(R.id.nextlevelborder).setVisibility(View.INVISIBLE);
			}
		}
		
	};
	
	/**
	 * Shows the pressed image and hides the border, then opens the instructions screen when
	 * instructions_pref is 1 and the game screen otherwise.
	 */
	private View.OnClickListener nextlvlBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.nextlevel);
			btn.setBackgroundResource(R.drawable.nextlevel_click);

			LevelCompleted.this.findViewById(R.id.nextlevelborder).setVisibility(View.INVISIBLE);

			Intent myIntent = new Intent();
			if (AndroidWrapper.instructions_pref == 1)
				myIntent.setClass(LevelCompleted.this, InstScreen.class);
			else
				myIntent.setClass(LevelCompleted.this, Lucid.class);
			tracker.stop();

			// finish removes this screen from the back stack, so pressing back from the next
			// screen does not return here.
			LevelCompleted.this.finish();
			startActivity(myIntent);
		}
	};

	/**
	 * Wired only on the last level; it leads to GameWon.
	 */
	private View.OnClickListener nextBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.next);
			btn.setBackgroundResource(R.drawable.nextb_click);

			LevelCompleted.this.findViewById(R.id.nextborder).setVisibility(View.INVISIBLE);

			Intent myIntent = new Intent();

			myIntent.setClass(LevelCompleted.this, GameWon.class);
			tracker.stop();

			LevelCompleted.this.finish();
			startActivity(myIntent);
		}
	};

	/**
	 * Goes back to the DreamScapeScreen level map, with the same pressed-image and finish steps as
	 * the other buttons.
	 */
	private View.OnClickListener dsBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button btn = (Button) findViewById(R.id.backtodreamscape);
			btn.setBackgroundResource(R.drawable.dreambutton_click);

			LevelCompleted.this.findViewById(R.id.backtodreamscapeborder).setVisibility(View.INVISIBLE);

			Intent myIntent = new Intent();

			myIntent.setClass(LevelCompleted.this, DreamScapeScreen.class);

			tracker.stop();

			LevelCompleted.this.finish();
			startActivity(myIntent);
		}
	};

}
