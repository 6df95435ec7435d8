/*
 * Instant power-up that drops one bubble from the player's chain but never goes below 2. At 3 it
 * leaves 2; at 2 it does nothing.
 */
package lucid.elements.map.powerup;

import android.graphics.Bitmap;

import lucid.elements.player.Player;

public class BubblePower extends PowerUpPrize {
	public static Bitmap message;

	public BubblePower(Bitmap _img, int x, int y, int element) {
		super(_img, x, y, element);
		this.element = element;
	}

	@Override
	public void powerUp() {
		if (Player.numBubbles > 2) {
			Player.numBubbles--;
		}
	}

	@Override
	public Bitmap powerUpMessage() {
		return message;
	}

}
