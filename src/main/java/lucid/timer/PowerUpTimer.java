/*
 * Runs the player's current power-up with timing taken from that power when it is triggered,
 * calling its start, per-step, blink and end hooks.
 */
package lucid.timer;

import lucid.elements.player.Player;

import myandroid.timer.Timer;

public class PowerUpTimer extends Timer {

	private static int blinkTime;
	
	public PowerUpTimer() {
		super(0,0);
	}
	
	public void trigger() {
		// The timer values are copied from Player.currentPower before super.trigger(), so they
		// must be set first.
		interval = Player.currentPower.powerUpInterval;
		end = Player.currentPower.powerUpLength;
		blinkTime = Player.currentPower.powerUpBlink;
		super.trigger();
	}
	
	@Override
	protected void executeBegin() {
		Player.currentPower.startPower();
		Player.newPower = false;
	}

	@Override
	protected void executeStep() {
		Player.currentPower.stepPower();
		// Blinking only begins once currentTime passes the power's blink time.
		if(blinkTime < currentTime)
			Player.currentPower.blinkPower();
	}

	@Override
	protected void executeEnd() {
		Player.currentPower.endPower();
	}

}
