package lucid.elements.map.powerup;

import android.graphics.Bitmap;

import lucid.elements.player.Player;

public abstract class TimedPowerUpPrize extends PowerUpPrize {
	
	//how quickly the player starts blinking writ time
	public int powerUpBlink;
	
	//how ofter the player blinks
	public int powerUpInterval;
	
	//How long the power up lasts
	public int powerUpLength;

	public int powerUpImg;	
	
	public TimedPowerUpPrize(Bitmap _img, int x, int y, int element) {
		super(_img, x, y, element);
		this.element = element;
	}
	
	@Override
	public void powerUp()
	{
		// Player.update triggers powerUpTimer while newPower is set. It keeps updating the timer
		// until currentPower is cleared.
		Player.currentPower = this;
		Player.newPower = true;
	}

	public abstract void startPower();
	
	public abstract void stepPower();
	
	public abstract void blinkPower();
	
	public abstract void endPower();
}
