package lucid.app;

import static org.junit.Assert.assertTrue;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import game.elements.GameElement;

import lucid.elements.player.Player;

/**
 * The game's statics outlive a test, as they outlive an activity: this loads the game afresh into
 * the test's own database, as a first start does.
 */
public class GameSetup {

	/** Starts GameIntro, as the launcher does, and waits until it has loaded the game. */
	public static GameIntro start() throws InterruptedException {
		reset();
		GameIntro.isInit = false;
		GameIntro intro = Robolectric.buildActivity(GameIntro.class).setup().get();
		for (int i = 0; i < 200 && !GameIntro.isInit; i++)
			Thread.sleep(50);
		ShadowLooper.idleMainLooper();
		assertTrue(GameIntro.isInit);
		return intro;
	}

	/** Loads the game as a screen does when GameIntro has not. */
	public static void load() {
		reset();
		GameIntro.isInit = false;
		GameIntro.init(RuntimeEnvironment.getApplication());
	}

	private static void reset() {
		GameElement.isPause = false;
		GameElement.ended = false;
		GameElement.mp = null;
		Lucid.menuItemSelected = false;
		Player.collectedBlocks = Player.collectedPowerUps = Player.collectedPrizes = 0;
		// The host's part: the music resource is playable media.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
				"android.resource://lucid.app/" + R.raw.level1v2), new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
