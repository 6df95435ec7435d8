/*
 * Stores a closed ring of points and tests whether a point lies inside it by counting edge
 * crossings.
 */
package lucid.util;

import myandroid.util.Coord;

public class Polygon {
	private final int N;
	public final Coord[] points;
	
	public Polygon(Coord[] points) {
		N = points.length;
		// One extra slot repeats the first point, so edge k always runs from points[k] to
		// points[k+1], including the closing edge.
		this.points = new Coord[N+1];
		for (int i = 0; i < N; i++)
			this.points[i] = points[i];
		this.points[N] = points[0];
	}

	//even-odd ray crossing test
	public boolean contains(Coord point) {
		int crossings = 0;
		int edgeCount = points.length - 1;
        for (int k = 0; k < edgeCount; k++) {
        	double slope = (points[k+1].x - points[k].x) / (points[k+1].y - points[k].y);
           // Half-open bounds make a vertex count for only one of the two edges that meet there.
           boolean cond1 = (points[k].y <= point.y) && (point.y < points[k+1].y);
           boolean cond2 = (points[k+1].y <= point.y) && (point.y < points[k].y);
           // Counts the edge only if it lies to the right of the point at the point's height, so
           // an odd total means the point is inside.
           boolean cond3 = (point.x < points[k].x + (point.y - points[k].y) * slope);
           if ((cond1 || cond2) && cond3) crossings++;
        }
        return (crossings % 2 != 0);
	}
	
}
