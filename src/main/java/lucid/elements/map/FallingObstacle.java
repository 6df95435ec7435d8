package lucid.elements.map;

import android.graphics.Bitmap;

import game.elements.GameElement;

import myandroid.util.Coord;

// for proprties like wind (sinfunction) and gravity.
public class FallingObstacle extends Obstacle
{
	/**
	 * Hides Obstacle.move. Ghost also reads this value through the inherited update.
	 */
	public static float move = 0;
	//falling speed should be dependent on how fast the player it moving upwards.
	protected final static int speed = -2;
	
	/**
	 * The speed is -2, so move is twice speedUpdateFactor with a minus sign. Subtracting it moves
	 * falling objects down twice as fast as plain obstacles.
	 */
	public static void updateI()
	{
		if (!GameElement.scrollBackground)
			move = speedUpdateFactor * speed;
	}
	
	@Override
	public void update()
	{
		if (!GameElement.scrollBackground)
		{
			position.y -= move;
			// The sideways sway is driven by the current y position. Any x drift follows from the
			// fall.
			position.x += Math.sin(position.y);
			
			rect.left = position.x;
			rect.right = position.x + img.getWidth();
			rect.top = position.y;
			rect.bottom = position.y + img.getHeight();
		}
	}
	
	public FallingObstacle(int img, int x, int y)
	{
		super(img, x, y);
	}
	
	public FallingObstacle(Bitmap _img, int x, int y)
	{
		super(_img, x, y);	
		img = _img;
		position = new Coord(x, y);
	}
}
