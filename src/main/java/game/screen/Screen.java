/*
 * Draws a full-screen background: set img to a drawable resource id, call init to decode it, and
 * then drawBox draws it at the top-left corner.
 */
package game.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import game.elements.Sprite;

public class Screen extends Sprite{
	/**
	 * Resource id that hides the inherited Bitmap img; it has to be set before init runs.
	 */
	public int img;
	Bitmap background;
	public void init(){
		background = BitmapFactory.decodeResource(context.getResources(), img);
	}
	public void update(){
		
	}
	public void drawBox(){
		canvas.drawBitmap(background, 0, 0, paint);
	
	}
	public void mousePressed(){
		
	}
	public void onKeyPressed(char ch, int keyCode) {
		
	}

}
