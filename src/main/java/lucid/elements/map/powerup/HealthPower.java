/*
 * Instant power-up that adds one to the shared player health on every powerUp call, with no upper
 * limit.
 */
package lucid.elements.map.powerup;

import android.graphics.Bitmap;

import lucid.elements.player.Player;

public class HealthPower extends PowerUpPrize{
	public static Bitmap message;

	public HealthPower(Bitmap _img, int x, int y, int element) {
		super(_img, x,y,element);
		this.element = element;
	}

	@Override
	public void powerUp() {
		Player.healthNum++;
	}

	@Override
	public Bitmap powerUpMessage() {
		return message;
	}
}
