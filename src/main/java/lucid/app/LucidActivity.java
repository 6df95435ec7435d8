/*
 * Base for the menu screens. It starts the analytics sessions in onCreate and offers createMenu
 * and selectItem, a shared Options and Exit menu that subclasses call from their own menu
 * callbacks. On each stop it closes the shared database adapter, registers the call-state listener
 * and ends both analytics sessions.
 */
package lucid.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import game.elements.GameElement;
import game.util.DBAdapter2;
import game.util.TelephoneListener;

public class LucidActivity extends Activity {

	/**
	 * Shared by all screens; onStop closes it when it is open.
	 */
	protected static DBAdapter2 db2;
	protected static TelephonyManager tm = null;
	protected final TelephoneListener tlistener = new TelephoneListener();
	public static final String googleTrackerCode = "UA-00000000-0";
	
	/**
	 * Read by the image loader thread in Lucid to decide whether obstacle images load.
	 */
	public static boolean loading = true;
	GoogleAnalyticsTracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start(googleTrackerCode, this); 

		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	/**
	 * Same ids as the Options and Exit items in Lucid's game menu.
	 */
	private static final int MENU_OPTIONS = 2;
	private static final int MENU_EXIT = 4;

	public boolean createMenu(Menu menu) {
		menu.add(0, MENU_OPTIONS, 0, "").setIcon(R.drawable.menu_options);
		menu.add(0, MENU_EXIT, 0, "").setIcon(R.drawable.menu_exit);

		// An event is logged each time the menu is built, always with the value 77.
		tracker.trackEvent("Clicks", // Category
				"Button", // Action
				"clicked", // Label
				77); // Value
		return true;
	}

	/**
	 * The Options intent is set from context. Any other item id returns false so the
	 * caller can handle it.
	 */
	public boolean selectItem(MenuItem item, Context context) {

		switch (item.getItemId()) {
		case MENU_OPTIONS:
			Intent optionsIntent = new Intent();
			optionsIntent.setClass(context, OptionScreen.class);
			startActivity(optionsIntent);
			return true;

		case MENU_EXIT:
			// Confirming marks the game ended and finishes only this activity; cancelling clears
			// the pause and ended flags.
			new AlertDialog.Builder(LucidActivity.this)
					.setTitle("")
					.setTitle(R.string.pop_up_title)
					.setMessage(R.string.exit_question)
					.setIcon(R.drawable.boy)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.ended = true;

									LucidActivity.this.finish();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									GameElement.isPause = false;
									GameElement.ended = false;
								}
							}).show();

			return true;
		}
		return false;
	}
	
	@Override
	protected void onStop() {
		super.onStop();

		if (db2 != null) {
			if (db2.isOpen()) {
				db2.close();
			}
		}
		// The call-state listener is registered again on every stop of any subclass.
		tm = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
		
		assert tm != null;
		GameElement.printout("tm is not null");
		tm.listen(tlistener, PhoneStateListener.LISTEN_CALL_STATE);
		GameElement.printout("tm listener initialized");
		GameElement.printout("32");
		FlurryAgent.onEndSession(this);
		
		tracker.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
