/*
 * Shows the about screen. onCreate records a page view, removes the title bar, picks a layout from
 * the screen height, sets the paper background and wires up the OK button. Focusing the button
 * swaps in a bordered image, and clicking it shows the pressed image, stops the tracker and closes
 * the activity.
 */
package lucid.app;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class About extends LucidActivity {
	private static final int MENU_EXIT = Menu.FIRST + 3;
	private static final int MENU_OPTIONS = Menu.FIRST + 1;

	Button okButton = null;

	private View.OnClickListener okbtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			((Button) About.this.findViewById(R.id.ok))
					.setBackgroundResource(R.drawable.ok_click);
			// The tracker is stopped before the activity finishes.
			About.this.tracker.stop();
			About.this.finish();
		}
	};

	private View.OnFocusChangeListener okbtnFocusChangeListener = new View.OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				okButton.setBackgroundResource(R.drawable.border_ok);
			} else {
				okButton.setBackgroundResource(R.drawable.ok);
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false means no options menu is shown on this screen.
		return false;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker.trackPageView("/About");
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		// separate layout for the smaller screen
		if(screenHeight==569){
			setContentView(R.layout.aboutscreen_droid);
		}else{
		setContentView(R.layout.aboutscreen);
		}
		getWindow().setBackgroundDrawableResource(R.drawable.paper);
		this.okButton = ((Button) findViewById(R.id.ok));
		this.okButton.setOnClickListener(this.okbtnClickListener);
		this.okButton.setOnFocusChangeListener(okbtnFocusChangeListener);
	}
	

}
