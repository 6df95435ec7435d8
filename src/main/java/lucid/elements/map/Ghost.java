package lucid.elements.map;

import android.graphics.Bitmap;

import game.elements.GameElement;

import myandroid.util.Coord;

public class Ghost extends FallingObstacle{
	private float phase = 0;
	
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
		// A circular wobble, frozen like the fall while the background waits. The fall and the
		// y-driven sway follow and move the hit rect with the ghost.
		// The phase grows 0.05 per frame. This adds up to 2 px of sideways swing and 0.5 px of
		// vertical swing.
		if (!GameElement.scrollBackground) {
			phase+=0.05f;
			position.x += Math.sin(phase) * 2;
			position.y += Math.cos(phase) / 2;
		}
		super.update();
	}

}
