package lucid.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Fourth instruction page, on GameIntroC's layout, focus borders and menu. Previous goes back to
 * GameIntroC and next goes on to the level select.
 */
public class GameIntroD extends GameIntroC {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker.trackPageView("/GameIntroD");
		getWindow().setBackgroundDrawableResource(R.drawable.ins1d);

		prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				prevButton.setBackgroundResource(R.drawable.previous_click);
				goTo(GameIntroC.class);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nextButton.setBackgroundResource(R.drawable.next_click);
				goTo(DreamScapeScreen.class);
			}
		});
	}

	/**
	 * Finishes, then starts the given page, as the pages before it do.
	 */
	private void goTo(Class<?> page) {
		Intent i = new Intent();
		i.setClass(this, page);
		tracker.stop();
		finish();
		startActivity(i);
	}
}
