/*
 * An obstacle that scrolls like any other and has a shared sound played by playBrickBreakerSound.
 */
package lucid.elements.map;

import android.graphics.Bitmap;

import myandroid.util.Sound;

public class Wall extends Obstacle
{
	public Wall(Bitmap _img, int x, int y) {
		super(_img, x,y);
	}
	
	public static Sound brickBreakSound;
	
	public void playBrickBreakerSound() {
		brickBreakSound.playSound();
	}
	

}
