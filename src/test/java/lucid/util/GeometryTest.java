/*
 * Plain JUnit checks, with no Android runtime, of Polygon containment, Coord arithmetic, equality
 * and hashing, and Util.lerp.
 */
package lucid.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

import game.util.Util;

import myandroid.util.Coord;

public class GeometryTest {

	@Test
	public void aPolygonContainsThePointsInsideItsEdgesOnly() {
		// an L: the square 0..20 without its top right quarter
		Polygon l = new Polygon(new Coord[] { new Coord(0, 0), new Coord(10, 0), new Coord(10, 10),
				new Coord(20, 10), new Coord(20, 20), new Coord(0, 20) });
		// (5,5) and (15,15) lie in the two filled parts, (15,5) in the cut-out quarter, and the
		// last two points outside the square.
		assertTrue(l.contains(new Coord(5, 5)));
		assertTrue(l.contains(new Coord(15, 15)));
		assertFalse(l.contains(new Coord(15, 5)));
		assertFalse(l.contains(new Coord(25, 15)));
		assertFalse(l.contains(new Coord(-1, 15)));
	}

	@Test
	public void coordsMoveCompareAndMeasure() {
		Coord c = new Coord(1, 2);
		c.add(new Coord(3, 4));
		// Subtracting null leaves the coordinate unchanged.
		c.sub(null);
		assertEquals(new Coord(4, 6), c);
		c.sub(new Coord(4, 6));
		assertEquals(new Coord(), c);
		// (0,0) to (3,4) gives exactly 5, and to (1,1) the 1.41 comes back as the whole number 1.
		assertEquals(5, c.distance(new Coord(3, 4)));
		assertEquals(1, c.distance(new Coord(1, 1)));
		assertEquals(new Coord(), new Coord(null));
		assertFalse(new Coord(1, 2).equals(new Coord(2, 1)));
		// Equal coordinates hash alike, so the set keeps only one.
		assertEquals(1, new HashSet<>(Arrays.asList(new Coord(1, 2), new Coord(1, 2))).size());
		// Float.hashCode differs for 0f and -0f, so this holds only because Coord hashes them
		// alike.
		assertEquals(new Coord(0, 0).hashCode(), new Coord(-0f, 0).hashCode());
		assertEquals(12.5f, Util.lerp(10, 20, 0.25f), 0);
		// t = 1.5 yields 10 + 1.5 * 10 = 25, so t is not clamped to 0..1.
		assertEquals(25f, Util.lerp(10, 20, 1.5f), 0);
	}
}
