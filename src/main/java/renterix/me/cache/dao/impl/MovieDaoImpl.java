/*
 * Maps rows of the movie table, usually joined to files on idFile, into VideoRecord objects and
 * writes them back. Most reads build raw SQL and get a cursor from the inherited helper's readable
 * database. They hand it either to toMovies, which walks every row, attaches a SongInfo from the
 * files columns and closes the cursor, or to toMovie, which reads one row of movie columns and
 * leaves closing to the caller. Writes bind values by position with execSQL. insert reads back
 * max(idMovie) into the record's index, and update uses that index to find the row it rewrites.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.PictureTempDao;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;

/**
 * DAO over the movie table joined to files; every query method opens its own cursor and closes it
 * before returning, so callers never receive an open cursor.
 */
public final class MovieDaoImpl extends DatabaseDao<VideoRecord, Integer> implements PictureTempDao {
    /**
     * Hands the context to the superclass. The helper field every method here uses is inherited
     * rather than declared in this class.
     */
    public MovieDaoImpl(Context paramContext) {
        super(paramContext);
    }

    /**
     * 描述：根据路径查询某个记录.
     *
     * @param dateName 文件路径
     * @return VideoRecord 对象
     */
    @Override
    public final VideoRecord findByDateName(String dateName) {
        // Only rows with typeOrigin 0 are matched; if several movie rows join to the same strPath,
        // the first row the cursor returns wins and the rest are ignored.
        String sql = "SELECT * FROM movie m,files f " +
                "WHERE m.typeOrigin=0 " +
                "AND m.idFile=f.idFile " +
                "AND f.strPath=?;";
        // The path is bound as a parameter, so quotes or % in it are compared literally. Android
        // rejects a null bind argument with IllegalArgumentException before any query runs.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{dateName});
        VideoRecord movie = null;
        // Returns null when nothing matches; toMovie reads only movie columns, so the returned
        // record carries no file details even though files is joined.
        if (cursor != null && cursor.moveToFirst()) {
            movie = toMovie(cursor);
        }
        // toMovie does not close the cursor, so it is closed here whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return movie;
    }
    
    /**
     * 描述：按c00模糊查询未锁定的记录.
     *
     * @param city 查询关键字
     * @return VideoRecord 集合
     */
    @Override
    public final List<VideoRecord> findByCity(String city) {
        // The keyword is wrapped in % on both sides, so "ab" matches any c00 containing "ab"; % or
        // _ inside the keyword act as LIKE wildcards, and a null keyword becomes the literal text
        // "null".
        String sql = "SELECT * FROM movie m,files f " +
                "WHERE m.typeOrigin=0 " +
                "AND m.idFile=f.idFile " +
                "AND f.lock=0 " +
                "AND m.c00 like ? " +
                "ORDER BY f.idServer ASC,m.idMovie ASC ;";
        // Results are limited to unlocked files (lock=0) and ordered by server, then by movie id,
        // which keeps lists stable across calls.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{"%" + city + "%"});
        return toMovies(cursor);
    }
    
    /**
     * 描述：根据目录查询未锁定的记录.
     *
     * @return movies
     */
    @Override
    public final List<VideoRecord> findAllByDateName(String dateName) {
        // Matches the directory column exactly, not by prefix, so records in subdirectories are
        // not included.
        String sql = "SELECT * FROM movie m,files f " +
                "WHERE m.typeOrigin=0 " +
                "AND m.idFile=f.idFile " +
                "AND f.directory=? " +
                "AND f.lock=0 " +
                "ORDER BY f.idServer ASC,m.idMovie ASC ;";
        // The directory is bound as text. toMovies then closes the cursor and returns an empty
        // list when nothing matches.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{dateName});
        return toMovies(cursor);
    }

    @Override
    public final List<VideoRecord> findAllPictures() {
        // This is the lock=1 counterpart of the directory and keyword queries; it returns only
        // locked files, with the same server-then-movie ordering.
        String sql = "SELECT * FROM movie m,files f " +
                "WHERE m.typeOrigin=0 " +
                "AND m.idFile=f.idFile " +
                "AND f.lock=1 " +
                "ORDER BY f.idServer ASC,m.idMovie ASC ;";
        // The statement has no placeholders, so an empty argument array is passed.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{});
        return toMovies(cursor);
    }

    @Override
    public final void resetProgress(int idFile) {
        // Deletes every movie row for the file, not just a progress field; a later findByFileId
        // for this file returns null.
        String sql = "DELETE FROM movie WHERE idFile=?;";
        // execSQL does not report how many rows went, so calling this for a file with no movie
        // rows does nothing and raises no error.
        helper.getWritableDatabase().execSQL(sql, new Object[]{idFile});
    }

    /**
     * 描述：根据文件路径查询c11的数值.
     *
     * @param dateName 文件路径
     * @return long c11 的数值，为空时返回0
     */
    @Override
    public final long countByCity(String dateName) {
        // Unlike the other path lookups this does not filter on typeOrigin, so any joined row for
        // the path counts; the first row returned is the one used.
        String sql = "SELECT c11 FROM movie m,files f " +
                "WHERE m.idFile=f.idFile " +
                "AND f.strPath=?;";
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{dateName});
        String count = null;
        if (cursor != null && cursor.moveToFirst()) {
            // getString returns the stored value as text: a c11 holding 42 reads as "42", which
            // the return statement parses to 42L.
            count = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        // A missing row, SQL NULL or empty text all give 0; any other non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        return TextUtils.isEmpty(count) ? 0 : Long.parseLong(count);
    }

    @Override
    public final List<VideoRecord> findAll() {
        // Returns every joined row regardless of typeOrigin or lock, with no ORDER BY, so the
        // order is whatever SQLite yields.
        String sql = "SELECT * FROM movie m,files f " +
                "WHERE m.idFile=f.idFile;";
        // lock is not filtered, so this includes both the locked rows of findAllPictures and the
        // unlocked rows of the other list queries.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{});
        return toMovies(cursor);
    }

    @Override
    public final VideoRecord findById(Integer id) {
        // The id must be an Integer; any other Serializable throws ClassCastException, and null
        // throws NullPointerException at toString.
        Integer movieId = (Integer) id;
        // Only the movie table is queried. Every column toMovie asks for is a movie column, so all
        // of them resolve here.
        final String sql = "SELECT * FROM movie WHERE idMovie=?;";
        // The id is bound as its decimal text, so 7 is sent as "7".
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{
                movieId.toString()
        });
        VideoRecord movie = null;
        // moveToFirst is false for an unknown id, which leaves movie null as the result.
        if (cursor != null && cursor.moveToFirst()) {
            movie = toMovie(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return movie;
    }

    @Override
    public final VideoRecord findByFileId(Integer idFile) {
        // Reads the movie table alone; toMovie reads only movie columns, so the result has no file
        // attached. If several rows share idFile, the first returned wins.
        final String sql = "SELECT * FROM movie WHERE idFile=?;";
        // A null idFile throws NullPointerException at toString before the query runs.
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{
                idFile.toString()
        });
        VideoRecord movie = null;
        // This query has no ORDER BY, so when several movie rows point at one file, SQLite decides
        // which comes first.
        if (cursor != null && cursor.moveToFirst()) {
            movie = toMovie(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return movie;
    }

    @Override
    public final void deleteById(Integer id) {
        Integer movieId = (Integer) id;
        final String sql = "DELETE FROM movie WHERE idMovie=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        // Foreign key enforcement is switched on for this connection before the delete so that any
        // foreign-key actions declared in the schema take effect for movie rows.
        db.execSQL("PRAGMA foreign_keys=ON;");
        // Nothing here switches foreign_keys off again, so the setting stays on for this
        // connection after the method returns.
        db.execSQL(sql, new Object[] {
            movieId
        });
    }

    @Override
    public final VideoRecord insert(VideoRecord album) {
        VideoRecord movie = (VideoRecord) album;
        // Binding is positional. After the 22 c columns, getVideoTitle fills idVideo, getYear
        // idFile, getDuration typeOrigin, getCreator language, getModifiedTime lastTime,
        // getSubtitlePath rate and getArtwork resolution. update reuses the first 26 of these
        // bindings, so a change to one method's column list must be mirrored in the other.
        SQLiteDatabase db = helper.getWritableDatabase();
        // Column order here must match the argument array below position by position; the trailing
        // ? count is 29, one per listed column.
        final String sql = "INSERT INTO movie(" +
                "c00," + // 0
                "c01," + // 1
                "c02," + // 2
                "c03," + // 3
                "c04," + // 4
                "c05," + // 5
                "c06," + // 6
                "c07," + // 7
                "c08," + // 8
                "c09," + // 9
                "c10," + // 10
                "c11," + // 11
                "c12," + // 12
                "c13," + // 13
                "c14," + // 14
                "c15," + // 15
                "c16," + // 16
                "c17," + // 17
                "c18," + // 18
                "c19," + // 19
                "c20," + // 20
                "c21," + // 21
                "idVideo," +
                "idFile," +
                "typeOrigin,language,lastTime,rate,resolution)" +
                " VALUES(" +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?,?)";
        // Columns c02, c13, c17 and c20 are always written as empty strings, whatever the record
        // holds.
        db.execSQL(sql, new Object[] {
                movie.getFilePath(),      // 0
                movie.getGenre(),      // 1
                "",                  // 2
                movie.getDirector(),      // 3
                movie.getBackdrop(),      // 4
                movie.getCover(),      // 5
                movie.getRating(),      // 6
                movie.getPlot(),      // 7
                movie.getTagline(),      // 8
                movie.getStudio(),      // 9
                movie.getOriginalUrl(),      // 10
                movie.getCountry(),      // 11
                movie.getLanguage(),      // 12
                "",                  // 13
                movie.getReleaseDate(),      // 14
                movie.getRuntime(),      // 15
                movie.getFolderName(),      // 16
                "",                  // 17
                movie.getTrailer(),      // 18
                movie.getSummary(),      // 19
                "",                  // 20
                movie.getMpaaRating(),      // 21
                movie.getVideoTitle(),
                movie.getYear(),
                movie.getDuration(),
                movie.getCreator(),
                movie.getModifiedTime(),
                movie.getSubtitlePath(),
                movie.getArtwork()
        });
        // The new id is taken as max(idMovie) rather than the inserted row's own id; this is only
        // correct if idMovie rises monotonically and no other insert runs between the two
        // statements. An empty table yields 0.
        Cursor cursor = db.rawQuery("select max(idMovie) from movie", null);
        // When rawQuery gives no cursor, m stays 0 and the record's index is set to 0.
        int m = 0;
        if (cursor != null && cursor.moveToFirst()) {
            m = cursor.getInt(0);
        }
        // update binds getIndex into its WHERE idMovie clause. A record must carry the index set
        // here, or one read back by toMovie or toMovies, before update can reach its row.
        movie.setIndex(m);
        if (cursor != null) {
            cursor.close();
        }
        // The record passed in is returned, now with its index. No other field is refreshed from
        // the stored row.
        return movie;
    }

    @Override
    public final VideoRecord update(VideoRecord album) {
        VideoRecord movie = (VideoRecord) album;
        // The first 26 values bind in the same order as in insert, and the 27th, getIndex, goes to
        // the WHERE clause. Example: a record with index 12 rewrites only the row whose idMovie is
        // 12.
        SQLiteDatabase db = helper.getWritableDatabase();
        // lastTime, rate and resolution are not part of this update, so stored values for those
        // columns are kept unchanged.
        final String sql = "UPDATE movie SET " +
                "c00=?," + // 0
                "c01=?," + // 1
                "c02=?," + // 2
                "c03=?," + // 3
                "c04=?," + // 4
                "c05=?," + // 5
                "c06=?," + // 6
                "c07=?," + // 7
                "c08=?," + // 8
                "c09=?," + // 9
                "c10=?," + // 10
                "c11=?," + // 11
                "c12=?," + // 12
                "c13=?," + // 13
                "c14=?," + // 14
                "c15=?," + // 15
                "c16=?," + // 16
                "c17=?," + // 17
                "c18=?," + // 18
                "c19=?," + // 19
                "c20=?," + // 20
                "c21=?," + // 21
                "idVideo=?," +
                "idFile=?," +
                "typeOrigin=?," +
                "language=?  WHERE idMovie=?;";
        // The last argument binds the WHERE clause; if getIndex matches no row, nothing changes
        // and no error is raised.
        db.execSQL(sql, new Object[] {
                movie.getFilePath(), // 0
                movie.getGenre(), // 1
                "",             // 2
                movie.getDirector(), // 3
                movie.getBackdrop(), // 4
                movie.getCover(), // 5
                movie.getRating(), // 6
                movie.getPlot(), // 7
                movie.getTagline(), // 8
                movie.getStudio(), // 9
                movie.getOriginalUrl(), // 10
                movie.getCountry(), // 11
                movie.getLanguage(), // 12
                "",             // 13
                movie.getReleaseDate(), // 14
                movie.getRuntime(), // 15
                movie.getFolderName(), // 16
                "",             // 17
                movie.getTrailer(), // 18
                movie.getSummary(), // 19
                "",             // 20
                movie.getMpaaRating(), // 21
                movie.getVideoTitle(),
                movie.getYear(),
                movie.getDuration(),
                movie.getCreator(),
                movie.getIndex() // idMovie
        });
        // The record is returned as given. Nothing is read back, so the return does not show
        // whether a row was changed.
        return movie;
    }

    /**
     * 描述：循环封装对象集合.
     *
     * @param cursor 对象光标
     * @return movies 集合
     */
    private static List<VideoRecord> toMovies(Cursor cursor) {
        // Always returns a list, empty when the cursor is null or has no rows, and closes the
        // cursor itself.
        List<VideoRecord> list = new ArrayList<VideoRecord>();
        if (cursor != null) {
            // The result of moveToFirst is ignored. On an empty cursor isAfterLast is already
            // true, so the loop body never runs and the list stays empty.
            cursor.moveToFirst();
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                // Cursor.getInt returns a primitive, so the null checks on idMovie, idFile and
                // idServer below never fire; SQL NULL reads as 0.
                Integer idMovie = cursor.getInt(cursor
                        .getColumnIndex("idMovie"));
                // Every column is found by name. getColumnIndex gives -1 for a name missing from
                // the result, and the cursor rejects -1 with an exception, so each list query must
                // select both movie and files columns, as the SELECT * joins here do.
                String idVideo = cursor.getString(cursor
                        .getColumnIndex("idVideo"));
                // SELECT * over the join yields two idFile columns. m.idFile=f.idFile makes them
                // equal, so either index gives the same number; the same holds when toMovie reads
                // a joined row.
                Integer idFile = cursor.getInt(cursor
                        .getColumnIndex("idFile"));
                String strTitle = cursor.getString(cursor
                        .getColumnIndex("c00"));
                String strPlot = cursor.getString(cursor
                        .getColumnIndex("c01"));
                // The values of c02, c13, c17 and c20 are read and discarded; they do not reach
                // the record.
                cursor.getString(cursor
                        .getColumnIndex("c02"));
                String country = cursor.getString(cursor
                        .getColumnIndex("c03"));
                String strVotes = cursor.getString(cursor
                        .getColumnIndex("c04"));
                String studio = cursor.getString(cursor
                        .getColumnIndex("c05"));
                String strCredits = cursor.getString(cursor
                        .getColumnIndex("c06"));
                String strTagLine = cursor.getString(cursor
                        .getColumnIndex("c07"));
                String premiered = cursor.getString(cursor
                        .getColumnIndex("c08"));
                String strIMDDBId = cursor.getString(cursor
                        .getColumnIndex("c09"));
                String year = cursor.getString(cursor
                        .getColumnIndex("c10"));
                String city = cursor.getString(cursor
                        .getColumnIndex("c11"));
                String stars = cursor.getString(cursor
                        .getColumnIndex("c12"));
                cursor.getString(cursor
                        .getColumnIndex("c13"));
                String c14 = cursor.getString(cursor
                        .getColumnIndex("c14"));
                String c15 = cursor.getString(cursor
                        .getColumnIndex("c15"));
                String date = cursor.getString(cursor
                        .getColumnIndex("c16"));
                cursor.getString(cursor
                        .getColumnIndex("c17"));
                String c18 = cursor.getString(cursor
                        .getColumnIndex("c18"));
                String c19 = cursor.getString(cursor
                        .getColumnIndex("c19"));
                cursor.getString(cursor
                        .getColumnIndex("c20"));
                String designer = cursor.getString(cursor
                        .getColumnIndex("c21"));
                Integer typeOrigin = cursor.getInt(cursor
                        .getColumnIndex("typeOrigin"));
                String language = cursor.getString(cursor
                        .getColumnIndex("language"));
                // A NULL lastTime reads as 0 through getLong.
                long lastTime = cursor.getLong(cursor
                        .getColumnIndex("lastTime"));
                String rate = cursor.getString(cursor
                        .getColumnIndex("rate"));
                String resolution = cursor.getString(cursor
                        .getColumnIndex("resolution"));
                // FROM files f;
                String strPath = cursor.getString(cursor
                        .getColumnIndex("strPath"));
                // From here on the columns come from files, which is why toMovies is only given
                // cursors from queries that join files.
                String strContent = cursor.getString(cursor
                        .getColumnIndex("strContent"));
                String strFilename = cursor.getString(cursor
                        .getColumnIndex("strFilename"));
                // idServer is the first sort key of every ordered list query; a NULL value reads
                // as 0 here.
                Integer idServer = cursor.getInt(cursor
                        .getColumnIndex("idServer"));
                String file_dir = cursor.getString(cursor
                        .getColumnIndex("file_dir"));
                String directory = cursor.getString(cursor
                        .getColumnIndex("directory"));
                // lock is the column the queries filter on: findAllPictures yields only 1, the
                // keyword and directory queries only 0, and findAll either.
                int lock = cursor.getInt(cursor
                        .getColumnIndex("lock"));
                // 封装文件记录
                idServer = idServer == null ? null : idServer;
                // Each record gets a fresh SongInfo built from the files columns of the same row,
                // so records never share a file object.
                SongInfo filesRecord = new SongInfo(idFile == null ? -1
                        : idFile, strFilename, strPath, strContent, idServer,
                        file_dir, directory, lock);
                // 封装Movie
                if (idMovie == null) {
                    idMovie = -1;
                }
                // Argument order is positional: c16 goes into the date slot and c19 is passed
                // before c18.
                VideoRecord movie = new VideoRecord(idVideo, idMovie, strTitle,
                        date, strPlot, country, studio, strVotes, strCredits,
                        strTagLine, premiered, strIMDDBId, year, city,
                        stars, c14, c15, designer, c19, c18,
                        idFile, language, typeOrigin, lastTime, rate,
                        resolution);
                movie.setFileInfo(filesRecord);
                list.add(movie);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 描述：封装Movie.
     *
     * @param cursor 对象光标
     * @return Movie
     */
    private static VideoRecord toMovie(Cursor cursor) {
        // Reads only movie-table columns, so it works on both joined and movie-only cursors; the
        // caller must have positioned the cursor on a row.
        Integer idMovie = cursor.getInt(cursor
                .getColumnIndex("idMovie"));
        String idVideo = cursor.getString(cursor
                .getColumnIndex("idVideo"));
        Integer idFile = cursor.getInt(cursor
                .getColumnIndex("idFile"));
        String strTitle = cursor.getString(cursor
                .getColumnIndex("c00"));
        String strPlot = cursor.getString(cursor
                .getColumnIndex("c01"));
        cursor.getString(cursor
                .getColumnIndex("c02"));
        String country = cursor.getString(cursor
                .getColumnIndex("c03"));
        String strVotes = cursor.getString(cursor
                .getColumnIndex("c04"));
        String studio = cursor.getString(cursor
                .getColumnIndex("c05"));
        String strCredits = cursor.getString(cursor
                .getColumnIndex("c06"));
        String strTagLine = cursor.getString(cursor
                .getColumnIndex("c07"));
        String premiered = cursor.getString(cursor
                .getColumnIndex("c08"));
        String strIMDDBId = cursor.getString(cursor
                .getColumnIndex("c09"));
        String year = cursor.getString(cursor
                .getColumnIndex("c10"));
        String city = cursor.getString(cursor
                .getColumnIndex("c11"));
        String stars = cursor.getString(cursor
                .getColumnIndex("c12"));
        cursor.getString(cursor
                .getColumnIndex("c13"));
        String c14 = cursor.getString(cursor
                .getColumnIndex("c14"));
        String c15 = cursor.getString(cursor
                .getColumnIndex("c15"));
        String date = cursor.getString(cursor
                .getColumnIndex("c16"));
        cursor.getString(cursor
                .getColumnIndex("c17"));
        String c18 = cursor.getString(cursor
                .getColumnIndex("c18"));
        String c19 = cursor.getString(cursor
                .getColumnIndex("c19"));
        cursor.getString(cursor
                .getColumnIndex("c20"));
        String designer = cursor.getString(cursor
                .getColumnIndex("c21"));
        // typeOrigin comes back as the stored number; findByDateName only reaches rows where it is
        // 0.
        Integer typeOrigin = cursor.getInt(cursor
                .getColumnIndex("typeOrigin"));
        String language = cursor.getString(cursor
                .getColumnIndex("language"));
        long lastTime = cursor.getLong(cursor
                .getColumnIndex("lastTime"));
        String rate = cursor.getString(cursor
                .getColumnIndex("rate"));
        String resolution = cursor.getString(cursor
                .getColumnIndex("resolution"));
        // The argument list matches the one in toMovies position for position, including c16 in
        // the date slot and c19 before c18. Keep the two in step when the VideoRecord constructor
        // call changes.
        return new VideoRecord(idVideo,
                idMovie == null ? -1 : idMovie, strTitle,
                date, strPlot, country, studio, strVotes, strCredits,
                strTagLine, premiered, strIMDDBId, year, city,
                stars, c14, c15, designer, c19, c18,
                idFile, language, typeOrigin, lastTime, rate,
                resolution);
    }
}
