/*
 * Builds the launcher activity from the intent the package manager gives for lucid.app, waits
 * until it has loaded, then prints its visible buttons and stored preferences and writes the drawn
 * screen to a PNG. It asserts nothing; its output is what it prints and the saved file. Native
 * graphics mode makes the Canvas draw real pixels, so the PNG shows the actual screen.
 */
package lucid.app;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import game.util.DBAdapter2;

/**
 * Starts the game under Robolectric, its host here: launches GameIntro, the launcher activity,
 * waits for it to load, prints what it shows and saves the screen as target/start/GameIntro.png.
 * Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("lucid.app");
		// Passing the launch intent gives the activity the same intent a real launch would.
		GameIntro intro = Robolectric.buildActivity(GameIntro.class, launch).setup().get();
		// GameIntro.isInit is polled every 50 ms; the loop ends only once it turns true.
		while (!GameIntro.isInit)
			Thread.sleep(50);
		// Runs work posted to the main thread during loading, so the printed views reflect the
		// loaded screen.
		ShadowLooper.idleMainLooper();

		System.out.println("Started " + launch.getComponent().getShortClassName() + ", it shows:");
		ViewGroup content = intro.findViewById(android.R.id.content);
		show(content);
		DBAdapter2 db = new DBAdapter2(intro);
		System.out.println("Stored: sound=" + db.getPreference("sound") + " music="
				+ db.getPreference("music") + " vibrate=" + db.getPreference("vibrate")
				+ " instructions=" + db.getPreference("instructions") + " levels_unlocked="
				+ db.getPreference("levels_unlocked") + " level1=" + db.getScore("level1"));
		db.close();

		View screen = intro.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which setup() has already measured.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/start/GameIntro.png");
		// Creates target/start when it does not yet exist.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved as " + file);
	}

	/**
	 * Walks the view tree depth first and prints only visible Buttons with their text; getLeft and
	 * getTop are relative to the parent, and containers are walked whatever their own visibility.
	 */
	private static void show(View view) {
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				show(((ViewGroup) view).getChildAt(i));
		else if (view instanceof Button && view.getVisibility() == View.VISIBLE)
			System.out.println("  button \"" + ((Button) view).getText() + "\" at "
					+ view.getLeft() + "," + view.getTop());
	}
}
