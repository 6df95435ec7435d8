/*
 * Stores key/value pairs in two SQLite tables, one holding text details and one holding integer
 * scores and preferences. Each public operation first opens the database if isDbOpen is false,
 * then runs one insert, update, delete or query on one table. Inserts only add new keys and
 * updates only change existing ones, so callers choose between them. The readers return -1 or null
 * when nothing is found.
 */
package game.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database access helper for game details and scores/preferences.
 */
public class DBAdapter2 {

	/**
	 * Creates both tables on first open; when the stored version differs from DATABASE_VERSION,
	 * onUpgrade runs instead.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE2);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			// Dropping and recreating the tables loses every stored score, preference and detail
			// whenever DATABASE_VERSION changes.
			db.execSQL("DROP TABLE IF EXISTS " + DETAILS_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + SCORES_TABLE);
			onCreate(db);
		}
	}

	public final String KEY = "key";
	public final String VALUE = "value";
	public final String ROWID = "_id";

	private final String TAG = "Lucid_DBAdapter ";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * open does nothing while this is true, and close sets it back to false.
	 */
	private boolean isDbOpen = false;

	private final String DETAILS_TABLE = "game_details";
	private final String SCORES_TABLE = "scores_preferences";

	/**
	 * Database creation sql statement
	 */
	private final String DATABASE_CREATE = "create table " + DETAILS_TABLE
			+ " (" + KEY + " text primary key, " + VALUE + " text not null);";

	/**
	 * High scores and preferences share this table and its primary key, so a level key and a
	 * feature key with the same text refer to the same row.
	 */
	private final String DATABASE_CREATE2 = "create table " + SCORES_TABLE
			+ " (" + KEY + " text primary key, " + VALUE
			+ " integer not null);";

	private final String DATABASE_NAME = "lucid_hermin_test";
	private final int DATABASE_VERSION = 3;

	private final Context mCtx;

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DBAdapter2(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Opens the database, creating it if needed. Does nothing if it is
	 * already open.
	 * 
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public void open(Context ctx) throws SQLException {
		// The guard keeps repeated calls from building a second helper and database handle.
		if (!isOpen()) {
			mDbHelper = new DatabaseHelper(ctx);
			mDb = mDbHelper.getWritableDatabase();
			isDbOpen = true;
		}
	}

	public void open() throws SQLException {
		open(mCtx);
	}

	/**
	 * Needs an earlier open, because mDbHelper is only assigned there.
	 */
	public void close() {
		mDbHelper.close();
		isDbOpen = false;
	}

	public boolean isOpen() {
		return isDbOpen;
	}

	// ---insert a value into the database---
	private long insertStringValue(String key, String value, String tablename) {
		if (!isOpen()) {
			open();
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY, key);
		initialValues.put(VALUE, value);
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, for example
		// when the key already exists as a primary key; existing keys have to go through the
		// update methods.
		return mDb.insert(tablename, null, initialValues);
	}

	private long insertIntValue(String key, int value, String tablename) {
		if (!isOpen()) {
			open();
		}

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY, key);
		initialValues.put(VALUE, value);
		return mDb.insert(tablename, null, initialValues);
	}

	public long setHighScore(String level, int score) {
		return insertIntValue(level, score, SCORES_TABLE);
	}

	public long setPreference(String feature, int on_off) {
		return insertIntValue(feature, on_off, SCORES_TABLE);
	}

	public long setDetail(String key, String value) {
		return insertStringValue(key, value, DETAILS_TABLE);
	}

	// ---deletes a particular detail---
	public boolean deleteGameDetail(String key) {
		if (!isOpen()) {
			open();
		}
		// True only when at least one row with that key was removed.
		return mDb.delete(DETAILS_TABLE, KEY + "=?", new String[] { key }) > 0;
	}

	// ---deletes a particular score---
	public boolean deleteScore(String key) {
		if (!isOpen()) {
			open();
		}
		return mDb.delete(SCORES_TABLE, KEY + "=?", new String[] { key }) > 0;
	}

	// ---updates a detail---
	private boolean updateGameDetail(String key, String value) {
		if (!isOpen()) {
			open();
		}
		ContentValues args = new ContentValues();
		args.put(VALUE, value);
		// Returns false when the key is absent; no row is created in that case.
		return mDb.update(DETAILS_TABLE, args, KEY + "=?", new String[] { key }) > 0;
	}

	// ---updates a score or preference---
	private boolean updateIntValue(String key, int value) {
		if (!isOpen()) {
			open();
		}
		ContentValues args = new ContentValues();
		args.put(VALUE, value);
		// Like updateGameDetail but on the integer table, serving both updatePreference and
		// updateHighScore.
		return mDb.update(SCORES_TABLE, args, KEY + "=?", new String[] { key }) > 0;
	}

	public boolean updatePreference(String feature, int on_off) {
		return updateIntValue(feature, on_off);
	}

	public boolean updateHighScore(String level, int score) {
		return updateIntValue(level, score);
	}

	public boolean updateDetail(String key, String value) {
		return updateGameDetail(key, value);
	}

	private int getIntValue(String key, String tablename) {
		if (!isOpen()) {
			open();
		}
		Cursor mCursor = null;
		// -1 is returned both for a missing key and for a failed query, so a stored value of -1
		// looks the same as no entry.
		int retval = -1;

		try {
			// The key is the primary key, so this matches at most one row.
			mCursor = mDb.query(true, SCORES_TABLE, new String[] { "value" }, KEY
					+ "=?", new String[] { key }, null, null, null, null);

			if (mCursor != null && mCursor.moveToFirst()) {
				retval = mCursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return retval;
	}

	private String getStringValue(String key, String tablename) {
		if (!isOpen()) {
			open();
		}

		Cursor mCursor = null;
		// null means the key was not found or the query failed.
		String retval = null;

		try {
			mCursor = mDb.query(true, DETAILS_TABLE, new String[] { "value" }, KEY
					+ "=?", new String[] { key }, null, null, null, "1");

			if (mCursor != null && mCursor.moveToFirst()) {
				retval = mCursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return retval;
	}

	public int getScore(String key) {
		return getIntValue(key, SCORES_TABLE);
	}

	public String getDetails(String key) {
		return getStringValue(key, DETAILS_TABLE);
	}

	/**
	 * Reads exactly like getScore; preferences and scores differ only by key.
	 */
	public int getPreference(String key) {
		return getIntValue(key, SCORES_TABLE);
	}
}
