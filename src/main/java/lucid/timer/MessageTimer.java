/*
 * Shows a power-up prize's message for a fixed period: trigger applies the prize and starts the
 * timer, executeBegin puts its message image in the shared Player.powerImg, and executeEnd clears
 * it.
 */
package lucid.timer;

import lucid.elements.map.powerup.PowerUpPrize;
import lucid.elements.player.Player;

import myandroid.timer.Timer;

public class MessageTimer extends Timer {

	private PowerUpPrize powerUp;
	
	public MessageTimer() {
		super(2000, 2000);
	}

	public void trigger(PowerUpPrize powerUp) {
		// Stored before super.trigger() so executeBegin can read this prize.
		this.powerUp = powerUp;
		this.powerUp.powerUp();
		super.trigger();
	}
	
	@Override
	protected void executeBegin() {
		Player.powerImg = powerUp.powerUpMessage();
	}

	@Override
	protected void executeStep() {
		
	}

	@Override
	protected void executeEnd() {
		Player.powerImg = null;
	}

}
