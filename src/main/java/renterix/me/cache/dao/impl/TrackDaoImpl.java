package renterix.me.cache.dao.impl;

import android.content.ContentValues;
import android.content.Context;

import renterix.me.cache.dao.ScanFilePathDao;
import renterix.me.model.ScanFilePath;

/**
 * The playback settings kept per file: rows of the track table.
 */
public final class TrackDaoImpl extends DatabaseDao<ScanFilePath, Integer> implements ScanFilePathDao {
	public TrackDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final ScanFilePath insert(ScanFilePath track) {
		ContentValues values = new ContentValues();
		values.put("type", track.getType());
		values.put("playpath", track.getPlayPath());
		values.put("extSubPath", track.getExtSubPath());
		values.put("subName", track.getSubName());
		values.put("audioName", track.getAudioName());
		values.put("display", track.getDisplay());
		values.put("lastTime", track.getLastTime());
		values.put("subtitlesys", track.getSubtitleSync());
		values.put("screensize", track.getScreenSize());
		track.setId((int) helper.getWritableDatabase().insert("track", null, values));
		return track;
	}
}
