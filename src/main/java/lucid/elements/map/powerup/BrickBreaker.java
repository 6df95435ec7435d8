/*
 * Timed power-up that swaps the player's cloud to cloudImgs[1] when it starts. It flips between
 * that image and the plain cloud through Player.blinkCloud, and gives the plain cloud back when it
 * ends.
 */
package lucid.elements.map.powerup;

import android.graphics.Bitmap;

import lucid.elements.player.Player;

import myandroid.util.Sound;

public class BrickBreaker extends TimedPowerUpPrize {

	public static Sound powerUpSound;
	public static Sound brickBreakSound; 
	public static Bitmap message;
	
	public BrickBreaker(Bitmap _img, int x, int y, int element) {
		super(_img, x, y, element);
		// These follow the field notes in TimedPowerUpPrize: blinking starts at 7000, flips every
		// 500 and the power ends at 10000.
		powerUpBlink = 7000;
		powerUpInterval = 500;
		powerUpLength = 10000;
		this.element = element;
		powerUpImg = 1;
	}

	@Override
	public void startPower() {
		Player.instance.img = Player.cloudImgs[powerUpImg];
	}

	@Override
	public void stepPower() {
		
	}

	@Override
	public void blinkPower() {
		Player.blinkCloud();
	}

	@Override
	public void endPower() {
		Player.endPowerUp();	
	}
	
	@Override
	public Bitmap powerUpMessage()
	{
		return message;
	}

}
