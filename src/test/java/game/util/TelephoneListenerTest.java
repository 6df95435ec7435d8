/*
 * Checks that a ringing call, raised through Robolectric's telephony shadow, pauses the game and
 * sets phoneEvent. This holds both with no music loaded and with music playing, which must then
 * stop.
 */
package game.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import game.elements.GameElement;

import lucid.app.DreamScapeScreen;
import lucid.app.GameSetup;
import lucid.app.R;

@RunWith(RobolectricTestRunner.class)
public class TelephoneListenerTest {

	private TelephonyManager phone;

	@Before
	public void stopAScreen() {
		// Each test rings after the game is loaded and a DreamScapeScreen has been set up, paused
		// and stopped.
		GameSetup.load();
		Robolectric.buildActivity(DreamScapeScreen.class).setup().pause().stop();
		phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// phoneEvent is a static that outlives a test, so it is cleared here.
		GameElement.phoneEvent = false;
	}

	private void ring() {
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		// Idling the main looper delivers the call-state change before the asserts run.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void aCallWithNoMusicPausesTheGame() {
		GameElement.mp = null;
		ring();
		assertTrue(GameElement.isPause);
		assertTrue(GameElement.phoneEvent);
	}

	@Test
	public void aCallPausesTheMusicThatPlays() {
		GameElement.mp = MediaPlayer.create(RuntimeEnvironment.getApplication(), R.raw.level1v2);
		GameElement.mp.start();
		ring();
		assertTrue(GameElement.isPause);
		assertTrue(GameElement.phoneEvent);
		assertFalse(GameElement.mp.isPlaying());
	}
}
