/*
 * Base for scrolling map pieces. Each frame the static updateI turns speed and speedUpdateFactor
 * into one shared move and adds it to offset. Each instance's update then shifts y by that move
 * and rebuilds its hit rect from the image size, so updateI must run before the instances'
 * updates. All of this is frozen while scrollBackground is set. display draws nothing when
 * inactive, and draws the shared nImg instead of the sprite image while switcher is set.
 */
package lucid.elements.map;

import android.graphics.Bitmap;
import android.graphics.RectF;

import game.elements.GameElement;
import game.elements.Sprite;

import myandroid.util.Coord;
import myandroid.util.Sound;

public abstract class Obstacle extends Sprite
{	
	static public float offset;
	static public float move = 0;
	protected final static float speed = -1;
	public boolean switcher= false;
	public boolean active= true;
	public static Sound obsSound;
	public static Sound gameOverSound;
	public int fader = 0;
	public int faderNum = 10;
	public Coord originalPos = null;
	public static Bitmap nImg;
	
	public void playSound() {
		obsSound.playSound();
	}
	
	public static void playGameOver() {
		gameOverSound.playSound();
	}
	
	public static void updateI()
	{
		if(!GameElement.scrollBackground)
		{
			move = speed * speedUpdateFactor;
			offset += move;
		}
	}
	
	@Override
	public void update()
	{
		if(!GameElement.scrollBackground)
		{
			position.y -= move;
			rect.left = position.x;
			rect.right = position.x + img.getWidth();
			rect.top = position.y;
			rect.bottom = position.y + img.getHeight();
		}
	}
	
	public Obstacle(int img, int x, int y){
		super(img, x, y);
		rect = new RectF(position.x, position.y, position.x + this.img.getWidth(), position.y + this.img.getHeight());
		originalPos = position.clone();
	}
	
	/**
	 * The hit rect starts at a fixed 30 by 30 and only takes the bitmap's real size on the first
	 * update that runs.
	 */
	public Obstacle(Bitmap _img, int x, int y) {
		img = _img;
		position = new Coord(x,y);
		rect = new RectF(position.x, position.y, position.x + 30, position.y + 30);
		originalPos = position.clone();
	}

	@Override
	public void display() {
	
		if (active) {		
			if (switcher) {
				canvas.drawBitmap(nImg, position.x, position.y, paint);
			} else {
				super.display();
			}
		}
	}
	public final RectF rect;
}
