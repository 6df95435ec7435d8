/*
 * Mutable 2D float point that add and sub shift in place, skipping null, and that compares by
 * value on x and y.
 */
package myandroid.util;

public class Coord {

	public float x = 0f;
	public float y = 0f;

	public Coord() {

	}
	
	public Coord(float _x, float _y) {
		x = _x;
		y = _y;
	}
	
	/**
	 * A null source leaves the point at 0,0.
	 */
	public Coord(Coord c) {
		if (c != null) {
			x = c.x;
			y = c.y;
		}
	}
	
	public void add(Coord point) {
		if (point != null) {
			x += point.x;
			y += point.y;
		}
	}
	
	public void sub(Coord point) {
		if (point != null) {
			x -= point.x;
			y -= point.y;
		}
	}
	
	/**
	 * The result is truncated toward zero: from (0,0) to (1,1) the distance is 1.414, which gives
	 * 1.
	 */
	public int distance(Coord point) {
		return (int) (Math.sqrt( (Math.pow(point.x - x, 2) + Math.pow(point.y - y, 2)) ));
	}

	@Override
	public String toString() {
		return x + "x" + y;
	}
	
	@Override
	public Coord clone() {
		return new Coord(x, y);
	}

	@Override
	public int hashCode() {
		// + 0f folds -0 into 0, which equals takes as the same
		return 31 * Float.hashCode(x + 0f) + Float.hashCode(y + 0f);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Coord other = (Coord) obj;
		// Float != treats -0 and 0 as equal and NaN as unequal to itself.
		if (x != other.x) {
			return false;
		}
		if (y != other.y) {
			return false;
		}
		return true;
	}
	
}
