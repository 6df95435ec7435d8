package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, an outside service that is not part of this game. It
 * keeps only the calls the screens make and sends nothing anywhere.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
