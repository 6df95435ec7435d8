package lucid.elements.map;

import android.graphics.Bitmap;

import game.elements.GameElement;

import myandroid.util.Coord;

//needs a changed direction counter, a const. horizontal speed, and a direction multiplier.
public class BedBug extends Wall
{
	/**
	 * Expected to be 1 or -1. The sign picks the sprite and is the horizontal step in pixels per
	 * frame.
	 */
	public int dir = 1;
	//need to know how many frames have elapsed to know when to switch directions.
	public int counter = 0;
	/**
	 * Hides Obstacle.move, so BedBug.updateI must be called on its own to refresh it.
	 */
	public static float move = 0;
	public Bitmap[] imgs; 

	public BedBug(Bitmap _img, Bitmap _img2, int dir, int x, int y) {		
		super(_img, x, y);
		imgs = new Bitmap[]{_img, _img2};
		this.dir = dir;
		if(dir > 0)
			img = imgs[0];
		else
			img = imgs[1];
		
		position = new Coord(x, y);
	}

	/**
	 * The value is set once per frame and shared by every bed bug. Position is frozen while the
	 * background scrolls.
	 */
	public static void updateI()
	{
		if(!GameElement.scrollBackground)
			move = speed * speedUpdateFactor;
	}
	
	@Override
	public void update()
	{
		if(!GameElement.scrollBackground)
		{
			counter++;
			//BedBug is effected by gravity...too bad for him.
			position.y -= move;
			// every 120 frames, the bedbug changes direction
			if (counter % 120 == 0)
							{
				// The flip happens on frames 120, 240 and so on. The image is switched with it so
				// the sprite faces the new direction.
				dir *= -1;
				if(dir > 0)
					img = imgs[0];
				else
					img = imgs[1];
							}
			
			//move horizontally in the current direction (-1 or 1)
			position.x+=dir;
			rect.left = position.x;
			rect.right = position.x + img.getWidth();
			rect.top = position.y;
			rect.bottom = position.y + img.getHeight();
		}
	}
}
