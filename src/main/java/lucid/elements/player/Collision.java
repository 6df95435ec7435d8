/*
 * Point-in-rectangle collision tests. An obstacle hits the cloud or the boy when its hit rect
 * contains any of a fixed set of sample points, and obstacles with switcher set never hit.
 * distance is plain Euclidean distance.
 */
package lucid.elements.player;

import android.graphics.RectF;

import lucid.elements.map.Obstacle;

import myandroid.util.AndroidWrapper;
import myandroid.util.Coord;

//static collision helpers

public class Collision extends AndroidWrapper
{	
	public static float distance(float x1, float y1, float x2, float y2){
		return (float) Math.sqrt(Math.pow(Math.abs(x1 - x2), 2) + Math.pow(Math.abs(y1 - y2), 2));}
	
	public static Coord[] cloudPts = {		
		new Coord(5, 20),
		new Coord(5, 40),
		new Coord(30, 15),
		new Coord(30, 35),
		new Coord(55, 20),
		new Coord(55, 40)		
	};

	public static Coord[] boyPts = {		
		new Coord(5, 15),
		new Coord(27, 2),
		new Coord(41, 3),
		new Coord(13, 40),
		new Coord(33, 38)
	};

	public static boolean isCloudCollision(Obstacle s1)
	{
		if (s1.switcher)
			return false;
		boolean result = false;
		for (Coord pt : cloudPts)
				result = result || s1.rect.contains(pt.x, pt.y);
		return result;
		
		
	}
	
	/**
	 * Unlike the cloud test, this one also ignores inactive obstacles.
	 */
	public static boolean isBoyCollision(Obstacle s1)
	{
		if (s1.switcher || !s1.active)
			return false;
		boolean result = false;
		for (Coord pt : boyPts)
				result = result || s1.rect.contains(pt.x, pt.y);
		return result;
	}
	static	RectF rect;

}
