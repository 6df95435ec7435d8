/*
 * Listens for phone call state changes and logs each one through GameElement.printout. A ringing
 * call pauses the game loop, sets phoneEvent and pauses the background music, all through
 * GameElement's static state.
 */
package game.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import game.elements.GameElement;

public class TelephoneListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        GameElement.printout(
                "In onCallStateChange: State=" + state + ", incomingNumber="
                        + incomingNumber);
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            GameElement.printout("Phone is IDLE: State=" + TelephonyManager.CALL_STATE_IDLE);
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            GameElement.printout("Phone is OFFHOOK: State=" + TelephonyManager.CALL_STATE_OFFHOOK);
            break;
        case TelephonyManager.CALL_STATE_RINGING:
            // Only ringing changes game state; idle and off-hook just log, so nothing here resumes
            // the game after the call.
            GameElement.isPause = true;
            GameElement.phoneEvent = true;
            GameElement.pauseBackgroundMusic();
            GameElement.printout("Phone is RINGING: State=" + TelephonyManager.CALL_STATE_RINGING);
            break;
        default:
            GameElement.printout("Phone is ???: State=" + state);
            break;
        }
    }

}
