/*
 * An obstacle that carries either a color string or an element number, depending on which
 * constructor builds it.
 */
package lucid.elements.map;

import android.graphics.Bitmap;

import myandroid.util.Coord;

public class Goal extends Obstacle{
	public String blkColor;
	public int element;

	public Goal(Bitmap _img, int x, int y, String color) {
		super(_img, x, y);
		img = _img;
		position = new Coord(x, y);
		blkColor = color;
	}

	public Goal(Bitmap _img, int x, int y, int element) {
		super(_img,x,y);
		this.element = element;
	}

}
