/*
 * A background sprite that drifts down unless scrolling is on or the game is paused. It wraps
 * around to fill the screen.
 */
package lucid.util.screen;

import game.elements.GameElement;
import game.elements.Sprite;

public class GameScreenBackground extends Sprite {

	public GameScreenBackground(int img, int x, int y) {
		super(img, x, y);
	}
	
	public void reset(int x, int y) {
		position.x = x;
		position.y = y;
	}
	
	public void display() {
		if(!scrollBackground && !isPause) 
			position.y += 20 * time_elapsed_sec_percent;
		super.display();
		// A second copy one image-height above covers the gap left as the first moves down.
		canvas.drawBitmap(img, position.x, position.y - img.getHeight(), paint);
		// Reset to 0 once a full image-height has passed, so the two copies tile without gaps.
		if(position.y >= img.getHeight())
			position.y = 0;
	}
}
