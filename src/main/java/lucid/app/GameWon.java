/*
 * Ending screen shown after the last level. It records itself as the current activity and logs a
 * page view. Its single OK button finishes it and opens the level select, and a border view is
 * shown while OK has focus.
 */
package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import game.elements.GameElement;

/**
 * Shown after the last level. OK returns to the level select.
 */
public class GameWon extends LucidActivity {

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
		tracker.trackPageView("/GameWon");
		setContentView(R.layout.gamewonscreen);
		getWindow().setBackgroundDrawableResource(R.drawable.game_done);

		Button ok = (Button) findViewById(R.id.ok);
		// The pressed image is set and the border hidden before leaving. finish() comes ahead of
		// startActivity so the level select replaces this screen on the back stack.
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setBackgroundResource(R.drawable.ok_click);
				findViewById(R.id.okborder).setVisibility(View.INVISIBLE);

				Intent myIntent = new Intent();
				myIntent.setClass(GameWon.this, DreamScapeScreen.class);
				tracker.stop();

				GameWon.this.finish();
				startActivity(myIntent);
			}
		});
		// okborder is visible only while OK holds focus.
		ok.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				findViewById(R.id.okborder).setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}
}
