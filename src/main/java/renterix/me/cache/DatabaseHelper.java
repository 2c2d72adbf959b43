/*
 * Defines the SQLite schema for the local cache database "me.db" at version 15, and moves older
 * databases forward to it. Callers share one helper from getInstance. onCreate builds the whole
 * schema in one pass. onUpgrade enters the switch at the stored version and falls through every
 * later case, so each version's column and table changes run in order. The private create helpers
 * are used by both paths, so a table rebuilt during an upgrade has the same columns as one from a
 * fresh install.
 */
package renterix.me.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Created on the first getInstance call and kept for the life of the process; every DAO
	 * reaches the database through it.
	 */
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		// SQLiteOpenHelper compares 15 with the version stored in the file and calls onCreate or
		// onUpgrade. Raising this number needs a matching case at the end of the switch in
		// onUpgrade.
		super(context, "me.db", null, 15);
	}

	/**
	 * Synchronized so that two threads calling at once cannot build two helpers. Only the context
	 * from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// files and album reference shareserver before it is created. SQLite accepts this because
		// it resolves foreign keys when rows are written, not when tables are created.
		createFilesTable(db);
		createMovieTable(db);
		createAlbumTable(db);
		createGenreTable(db);
		createGenreLinkMovieTable(db);
		createActorsTable(db);
		createActorLinkMovieTable(db);
		// Already holds every shareserver column that onUpgrade adds one by one: code, time,
		// backup_auto, uuid, version and protocol.
		db.execSQL("CREATE TABLE shareserver (idServer INTEGER PRIMARY KEY,strName TEXT,strType TEXT," +
				"strIP TEXT,port INTEGER,domain TEXT,username TEXT,password TEXT,accessPath TEXT," +
				"code TEXT,time LONG,backup_auto INTEGER,uuid TEXT,version TEXT,protocol TEXT);");
		createDownloadingTable(db);
		createScanFilePathTable(db);
		createTrackTable(db);
		createNetMediaCollectTable(db);
		createBackupFileTable(db);
		createBackupInfoTable(db);
		createPictureTempTable(db);
	}

	private static void createDownloadingTable(SQLiteDatabase db) {
		// Case 14 of onUpgrade drops downloading and rebuilds it with this helper. This layout
		// must therefore carry every column the app reads, because no ALTER runs after that
		// rebuild.
		db.execSQL("CREATE TABLE downloading (idDownLoad INTEGER PRIMARY KEY," +
				"strFileName TEXT,strPath TEXT,downloadLength LONG,isFinish INTEGER DEFAULT 0,strType TEXT," +
				"idServer INTEGER,totalLength LONG, idMovie INTEGER,originalPath TEXT,convertType TEXT,code TEXT," +
				"progress INTEGER DEFAULT 0,ip TEXT,port INTEGER,channelname TEXT,thumbnail TEXT,savepath TEXT,audioId TEXT," +
				"subtitleId TEXT);");
	}

	private static void createFilesTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE files (idFile INTEGER PRIMARY KEY,strPath TEXT,strContent TEXT,strFilename TEXT," +
				"idServer INTEGER DEFAULT -1 REFERENCES shareserver(idServer) ON DELETE CASCADE,file_dir TEXT,directory TEXT," +
				"lock INTEGER DEFAULT 0);");
	}

	private static void createTrackTable(SQLiteDatabase db) {
		// subtitlesys and screensize are already part of this layout. When case 6 builds track
		// fresh, the ALTERs that add them later are skipped, because repeating them would fail on
		// duplicate columns.
		db.execSQL("CREATE TABLE track (id INTEGER PRIMARY KEY,type INTEGER,playpath TEXT,extSubPath TEXT,subName TEXT," +
				"audioName TEXT,display TEXT,lastTime LONG,subtitlesys FLOAT DEFAULT 0,screensize INTEGER DEFAULT 0);");
	}

	private static void createNetMediaCollectTable(SQLiteDatabase db) {
		// port and protocol are already included here. Cases 11 and 12 add them only to tables
		// built before version 9.
		db.execSQL("CREATE TABLE NetMediaCollect (idCollect INTEGER PRIMARY KEY,netmedianame TEXT,netmediapath TEXT," +
				"netmediacode TEXT,netmediatype TEXT,idServer INTEGER,originalPath TEXT,port INTEGER,protocol TEXT);");
	}

	private static void createBackupFileTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE backupFile (id INTEGER PRIMARY KEY,name TEXT,path TEXT,bucket_id TEXT,state INTEGER,idServer INTEGER);");
	}

	private static void createBackupInfoTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE backupInfo (id INTEGER PRIMARY KEY,success_num INTEGER,fail_num INTEGER,time LONG,state INTEGER,idServer INTEGER);");
	}

	private static void createPictureTempTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE picture_temp (_id INTEGER PRIMARY KEY,date_name TEXT,city TEXT,start INTEGER,total INTEGER);");
	}

	private static void createMovieTable(SQLiteDatabase db) {
		// Each movie row needs an existing files row, and it is removed with that file when
		// foreign keys are enabled.
		db.execSQL("CREATE TABLE movie (idMovie INTEGER PRIMARY KEY," +
				"c00 TEXT,c01 TEXT,c02 TEXT,c03 TEXT,c04 TEXT,c05 TEXT,c06 TEXT,c07 TEXT,c08 TEXT,c09 TEXT," +
				"c10 TEXT,c11 TEXT,c12 TEXT,c13 TEXT,c14 TEXT,c15 TEXT,c16 TEXT,c17 TEXT,c18 TEXT,c19 TEXT,c20 TEXT,c21 TEXT," +
				"idVideo TEXT,idFile INTEGER NOT NULL REFERENCES files(idFile) ON DELETE CASCADE,typeOrigin INTEGER," +
				"language TEXT,lastTime LONG DEFAULT 0, rate TEXT,resolution TEXT);");
	}


	private static void createActorLinkMovieTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE actorlinkmovie (idActor INTEGER,idMovie INTEGER,strRole TEXT);");
	}


	private static void createActorsTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE actors (idActor INTEGER PRIMARY KEY,strActor TEXT,strThumb TEXT,idNet TEXT);");
	}


	private static void createGenreLinkMovieTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE genrelinkmovie (idGenre INTEGER,idMovie INTEGER);");
	}


	private static void createGenreTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE genre (idGenre INTEGER PRIMARY KEY,strGenre TEXT);");
	}

	private static void createScanFilePathTable(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE scanfilepath (idScanFilePath INTEGER PRIMARY KEY,filePath TEXT,type INTEGER);");
	}

	private static void createAlbumTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE album (idAlbum INTEGER PRIMARY KEY,strUrl TEXT,strName TEXT,typeOrigin INTEGER," +
				"pathCover TEXT,idServer INTEGER DEFAULT -1 REFERENCES shareserver(idServer) ON DELETE CASCADE," +
				"scanPath TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("onUpgrade","old"+oldVersion+"new"+newVersion);
		// cases fall through so every step from the old version upwards is applied
		switch (oldVersion) {
			// Databases at version 6 lose all cached media data: their media tables are dropped
			// and rebuilt in the current layout, and track is created from scratch.
			case 6:
				//for ver 6
				db.execSQL("ALTER TABLE downloading ADD originalPath TEXT;");
				db.execSQL("ALTER TABLE downloading ADD convertType TEXT;");
				db.execSQL("DROP TABLE files");
				db.execSQL("DROP TABLE movie");
				db.execSQL("DROP TABLE genre");
				db.execSQL("DROP TABLE genrelinkmovie");
				db.execSQL("DROP TABLE actors");
				db.execSQL("DROP TABLE actorlinkmovie");
				db.execSQL("DROP TABLE scanfilepath");
				db.execSQL("DROP TABLE album");

				createFilesTable(db);
				createMovieTable(db);
				createGenreTable(db);
				createGenreLinkMovieTable(db);
				createActorsTable(db);
				createActorLinkMovieTable(db);
				createScanFilePathTable(db);
				createAlbumTable(db);
				createTrackTable(db);
			case 7:
				//for ver 7
				db.execSQL("ALTER TABLE shareserver ADD code TEXT;");
				db.execSQL("ALTER TABLE downloading ADD code TEXT;");
			// Creates NetMediaCollect with port and protocol already present. Example: from
			// version 8 this case runs, then the oldVersion > 8 checks in cases 11 and 12 are
			// false, so neither ALTER runs. From version 9 the table already exists without those
			// columns, so both ALTERs run.
			case 8:
				//for ver 8
				createNetMediaCollectTable(db);
			case 9:
				//for ver 9
				if (oldVersion != 6)
					db.execSQL("ALTER TABLE track ADD subtitlesys FLOAT DEFAULT 0;");
				db.execSQL("ALTER TABLE shareserver ADD time LONG ;");
			case 10:
				//for ver 10
				createBackupFileTable(db);
				createBackupInfoTable(db);
				db.execSQL("ALTER TABLE downloading ADD progress INTEGER DEFAULT 0;");
				db.execSQL("ALTER TABLE shareserver ADD backup_auto INTEGER ;");
				db.execSQL("ALTER TABLE shareserver ADD uuid TEXT;");
				db.execSQL("ALTER TABLE shareserver ADD version TEXT;");
			case 11:
				//for ver 11
				if (oldVersion != 6)
					db.execSQL("ALTER TABLE files ADD lock INTEGER DEFAULT 0;");
				if (oldVersion != 6)
					db.execSQL("ALTER TABLE track ADD screensize INTEGER DEFAULT 0;");
				if(oldVersion > 8)
					db.execSQL("ALTER TABLE NetMediaCollect ADD port INTEGER;");
			case 12:
				//for ver 12
				db.execSQL("ALTER TABLE shareserver ADD protocol TEXT;");
				if(oldVersion > 8)
					db.execSQL("ALTER TABLE NetMediaCollect ADD protocol TEXT;");
			case 13:
				//for ver 13
				db.execSQL("ALTER TABLE downloading ADD ip TEXT;");
				db.execSQL("ALTER TABLE downloading ADD port INTEGER;");
				db.execSQL("ALTER TABLE downloading ADD channelname TEXT;");
			// Example: an upgrade from 12 runs cases 12, 13 and 14. The columns that case 13 adds
			// to downloading are then dropped together with its rows, because the table is rebuilt
			// here in the full current layout.
			case 14:
				//for ver 14
				db.execSQL("DROP TABLE downloading");
				createDownloadingTable(db);
				createPictureTempTable(db);
			// Any oldVersion without a case above ends here without running a statement.
			default:
				break;
		}
	}
}
