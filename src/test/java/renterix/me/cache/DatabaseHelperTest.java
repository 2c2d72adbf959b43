/*
 * Opens the app database on a fresh context and checks that every table the app uses exists and
 * that the schema version is 15. The table names are read from sqlite_master through a raw query.
 */
package renterix.me.cache;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// VMSApp is not in the build yet: the database needs only a context.
@Config(application = Application.class)
public class DatabaseHelperTest {

	@Test
	public void freshDatabaseOpensWithEveryTable() {
		// This is the first open in a fresh Robolectric environment, so the helper must create the
		// whole schema here.
		SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Set<String> tables = new HashSet<String>();
		Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
		while (cursor.moveToNext()) {
			tables.add(cursor.getString(0));
		}
		cursor.close();
		for (String table : new String[] { "files", "movie", "album", "genre", "genrelinkmovie", "actors",
				"actorlinkmovie", "shareserver", "downloading", "scanfilepath", "track", "NetMediaCollect",
				"backupFile", "backupInfo", "picture_temp" }) {
			// The message carries the full set of names found, so a failure shows which tables did
			// get created.
			assertTrue(table + " in " + tables, tables.contains(table));
		}
		// The version read back is the one the helper opened the database with.
		assertTrue(db.getVersion() == 15);
	}
}
