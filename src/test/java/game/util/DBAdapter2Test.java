/*
 * Runs DBAdapter2 under Robolectric on the application context. It checks that details are stored,
 * read, updated and deleted by key. It also checks that high scores and preferences share one
 * table keyed by name, so either getter reads either kind.
 */
package game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAdapter2Test {

	private final DBAdapter2 db = new DBAdapter2(RuntimeEnvironment.getApplication());

	@Test
	public void detailsAreSetReadUpdatedAndDeleted() {
		// The adapter is not open until its first write opens it.
		assertFalse(db.isOpen());
		db.setDetail("dreamer", "Hermin");
		assertTrue(db.isOpen());
		assertEquals("Hermin", db.getDetails("dreamer"));
		assertTrue(db.updateDetail("dreamer", "Max"));
		assertEquals("Max", db.getDetails("dreamer"));
		// Updating or deleting a missing key returns false.
		assertFalse(db.updateDetail("nobody", "x"));
		assertTrue(db.deleteGameDetail("dreamer"));
		assertNull(db.getDetails("dreamer"));
		assertFalse(db.deleteGameDetail("dreamer"));
	}

	@Test
	public void scoresAndPreferencesShareOneTableAndAMissingKeyReadsMinusOne() {
		assertEquals(-1, db.getScore("level1"));
		db.setHighScore("level1", 10);
		db.setPreference("sound", 0);
		// Setting a key that exists returns -1 and leaves the stored 10 unchanged.
		assertEquals(-1, db.setHighScore("level1", 20));
		assertEquals(10, db.getScore("level1"));
		assertEquals(0, db.getPreference("sound"));
		assertTrue(db.updateHighScore("level1", 30));
		assertTrue(db.updatePreference("sound", 1));
		// Reads after close() still return the stored values; 30 written as a score reads back
		// through getPreference.
		db.close();
		assertFalse(db.isOpen());
		assertEquals(30, db.getPreference("level1"));
		assertEquals(1, db.getScore("sound"));
		assertFalse(db.updateHighScore("level2", 5));
		assertTrue(db.deleteScore("level1"));
		assertEquals(-1, db.getScore("level1"));
		assertFalse(db.deleteScore("level1"));
	}
}
