package lucid.elements.map;

import android.graphics.Bitmap;

import myandroid.util.Coord;

public class Ghost extends FallingObstacle{
	private float i = 0;
	
	public Ghost(int img, int x, int y) {
		super(img, x, y);
	}
	
	public Ghost(Bitmap _img, int x, int y)
	{
		super(_img, x, y);
		img = _img;
		position = new Coord(x, y);
	}
	
	@Override
	public void update()
	{
		// The fall and the y-driven sway come first. A circular wobble is then added on top.
		super.update();
		// The phase grows 0.05 per frame. This adds up to 2 px of sideways swing and 0.5 px of
		// vertical swing.
		i+=0.05f;
		position.x += Math.sin(i) * 2;
		position.y += Math.cos(i) / 2;
	}

}
