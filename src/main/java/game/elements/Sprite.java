/*
 * Draws one bitmap at a position. The constructors decode a drawable resource through the
 * inherited context, and display draws it on the inherited canvas using a paint that all sprites
 * share.
 */
package game.elements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import myandroid.util.Coord;

public class Sprite extends GameElement{
	public Bitmap img;
	public Coord size;
	public static Paint paint = new Paint();
	public Coord position;
	public Sprite(){
		
	}
	
	public Sprite(int imgInt){
		img = BitmapFactory.decodeResource(context.getResources(), imgInt);
	}
	
	public Sprite(int imgInt, int x, int y){
		img = BitmapFactory.decodeResource(context.getResources(), imgInt);
		this.position=new Coord(x, y);
	}
		
	public void update(){
		
	}
	
	/**
	 * position is set only by the three-argument constructor, so with the other constructors it
	 * must be assigned before this is called.
	 */
	public void display(){
			canvas.drawBitmap(img, position.x,position.y, paint);
	}
	public Bitmap loadBitMap(int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}	
}
