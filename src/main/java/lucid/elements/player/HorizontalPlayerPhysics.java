/*
 * Moves the player each unpaused frame. The cloud eases toward the clamped touch x and sways on a
 * sine/cosine wind. While isMoving, it climbs riseSpeed per frame with Obstacle.offset held at 0;
 * at maxY (250) rising stops and scrollBackground is cleared so obstacles move. The bubble chain
 * then follows spring by spring, and the boy hangs from the lowest bubble.
 */
package lucid.elements.player;

import game.elements.GameElement;
import game.util.Util;

import lucid.elements.map.Obstacle;

public class HorizontalPlayerPhysics extends PlayerPhysics {

	private int maxY = 250;

	protected int riseSpeed = 1;
	
	private float windIter = 0;
	private float windForce = 0.5f;

	public void update() {
		
		// The wind phase advances even while paused, so the sway picks up at a later point.
		windIter += 0.05f;
		
		if (!GameElement.isPause) {
			
			if(mouseX>320-5)
				mouseX = 320 - 5;
			if(mouseX<-5)
				mouseX = -5;
			
			if (Player.nextBub != 0) {
				Player.nextBub = 0;
			}

			float newX = Util.lerp(mouseX - Player.instance.img.getWidth() / 2, Player.instance.position.x, 1 - time_elapsed_sec_percent);
			Player.instance.position.x = newX - (float) (Math.sin(windIter) * windForce);
			Player.instance.position.y = Player.instance.position.y - (float) (Math.cos(windIter) * windForce);

			if (isMoving) {
				Player.instance.position.y -= riseSpeed;
				Obstacle.offset = 0;
			} else {
				GameElement.scrollBackground = false;
			}
			
			if (Player.instance.position.y <= maxY) {
				isMoving = false;
			}

			Player.bubbles.get(0).update(
					Player.instance.position.x
							+ Player.instance.img.getWidth() / 2,
					Player.instance.position.y + 35);

			for (int i = 1; i < Player.numBubbles; i++) {
				Player.bubbles.get(i).update(Player.bubbles.get(i - 1).x,
						Player.bubbles.get(i - 1).y);
			}
			float x = Player.bubbles.get(Player.numBubbles - 1).x;
			float y = Player.bubbles.get(Player.numBubbles - 1).y;
			// Screen y grows downward, so this picks the lower of the last two bubbles. It needs
			// numBubbles to be at least 2.
			if (y < Player.bubbles.get(Player.numBubbles - 2).y) {
				x = Player.bubbles.get(Player.numBubbles - 2).x;
				y = Player.bubbles.get(Player.numBubbles - 2).y;
			}
			Player.boy.update(x - Player.boy.img.getWidth() / 2, y);
		}	
	}
}
