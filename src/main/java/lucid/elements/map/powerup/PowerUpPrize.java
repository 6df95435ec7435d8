/*
 * Base for prizes that grant a power. Collecting one plays the shared powerUpSound, and powerUp
 * applies the effect. powerUpStart hands this prize to Player.messageTimer, and subclasses supply
 * their bitmap through powerUpMessage.
 */
package lucid.elements.map.powerup;

import android.graphics.Bitmap;

import lucid.elements.map.Prize;
import lucid.elements.player.Player;

import myandroid.util.Sound;

public abstract class PowerUpPrize extends Prize  {

	public PowerUpPrize(Bitmap _img, int x, int y, int element) {
		super(_img, x, y, element);
		this.element = element;
	}
	
	public static Sound powerUpSound;
	
	@Override
	public void playSound() {
		powerUpSound.playSound();
	}

	public abstract void powerUp();
	
	public void powerUpStart() {
		Player.messageTimer.trigger(this);
	}
	
	public abstract Bitmap powerUpMessage();

}
