/*
 * An obstacle with an element number, faderNum raised to 15 and prizeSound as its sound. display
 * draws Prize's own static nImg while switcher is set; that nImg hides Obstacle.nImg, so each one
 * needs assigning.
 */
package lucid.elements.map;

import android.graphics.Bitmap;

import myandroid.util.Sound;

public class Prize extends Obstacle
{
	public int element;
	public Prize(Bitmap _img, int x, int y, int element) {
		super(_img, x,y);
		faderNum = 15;
		this.element = element;
	}
	
	public static Bitmap nImg;
	public static Sound prizeSound;
	
	@Override
	public void playSound() {
		prizeSound.playSound();
	}
	
	@Override
	public void display() {
        if (active)
        {
                if (switcher)
                {                        
                        canvas.drawBitmap(nImg, position.x, position.y, paint);
                } 
                else 
                {
                        super.display();
                }
        }
	}
}
