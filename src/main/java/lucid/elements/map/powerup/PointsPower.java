/*
 * Instant power-up whose powerUp changes no state itself. Like Prize, it raises faderNum to 15 and
 * draws its own static nImg while switcher is set.
 */
package lucid.elements.map.powerup;

import android.graphics.Bitmap;

public class PointsPower extends PowerUpPrize {
	public static Bitmap message;

	public PointsPower(Bitmap _img, int x, int y, int element) {
		super(_img, x, y, element);
		this.element = element;
		faderNum = 15;
	}

	@Override
	public void powerUp() {
		// The 50 points are scored where the boy takes the prize.
	}

	@Override
	public Bitmap powerUpMessage() {
		return message;
	}
	
	/**
	 * This hides Prize.nImg, so this type needs its own alternate bitmap assigned before display
	 * runs with switcher set.
	 */
	public static Bitmap nImg;
	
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
