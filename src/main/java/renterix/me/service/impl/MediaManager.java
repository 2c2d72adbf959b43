/*
 * Assembles VideoRecord data from six cache DAOs. mediaDao holds the records and albumDao holds
 * their SongInfo file info. albumLinkDao and playlistLinkDao map a record's index to actor and
 * genre ids, which artistDao and songLinkDao store. A record points to its file info through
 * getYear, which create fills from the inserted SongInfo id. Deletion follows one order: look up
 * the record, delete the linked actors and genres, then delete the link rows, since the link rows
 * are what give the actor and genre ids. Keyword and folder lookups keep only records whose file
 * info has a non-empty artist.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;
import renterix.me.cache.dao.ActorDao;
import renterix.me.cache.dao.ActorLinkMovieDao;
import renterix.me.cache.dao.GenreLinkMovieDao;
import renterix.me.cache.dao.MediaFileDao;
import renterix.me.cache.dao.MovieDao;
import renterix.me.cache.dao.PictureTempDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.VideoRecordDao;
import renterix.me.model.Actor;
import renterix.me.model.Genre;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;

/**
 * Manages video records together with their linked file info, actors and
 * genres.
 */
public final class MediaManager extends BaseDao<VideoRecord, Integer> implements VideoRecordDao {
	protected PictureTempDao mediaDao;
	protected ActorDao artistDao;
	protected ActorLinkMovieDao albumLinkDao;
	protected MediaFileDao albumDao;
	protected MovieDao songLinkDao;
	protected GenreLinkMovieDao playlistLinkDao;

	public MediaManager(Context context) {
		super(context);
		mediaDao = CacheDaoFactory.getPictureTempDao(context);
		artistDao = CacheDaoFactory.getActorDao(context);
		albumLinkDao = CacheDaoFactory.getActorLinkMovieDao(context);
		albumDao = CacheDaoFactory.getMediaFileDao(context);
		songLinkDao = CacheDaoFactory.getMovieDao(context);
		playlistLinkDao = CacheDaoFactory.getGenreLinkMovieDao(context);
	}

	@Override
	public final List<VideoRecord> listAll() {
		return mediaDao.findAllPictures();
	}

	@Override
	public final List<VideoRecord> queryAll() {
		return mediaDao.findAll();
	}

	@Override
	public final List<VideoRecord> findByKeyword(String name) {
		// findByCity receives the keyword. A null result is returned as null; otherwise records
		// with an empty artist are dropped.
		List<VideoRecord> videoList = mediaDao.findByCity(name);
		List<VideoRecord> list = null;
		VideoRecord video;
		if(videoList != null) {
			list = new ArrayList<VideoRecord>();
			for(int i= 0; i < videoList.size(); i++) {
				video = videoList.get(i);
				if(!TextUtils.isEmpty(video.getFileInfo().getArtist()))
					list.add(video);
			}
		} else
			list = videoList;
		return list;
	}

	@Override
	public final VideoRecord findFirstByName(String folder) {
		VideoRecord media;
		// Returns and deletes in one call: after attaching file info it removes the linked actors
		// and genres, the file info and the link rows, but it leaves the record row itself in
		// mediaDao.
		media = mediaDao.findByDateName(folder);
		if (media != null) {
			SongInfo albumArt = albumDao.findById(media.getYear());
			media.setFileInfo(albumArt);

			cleanupAlbumLinks(media);
			cleanupPlaylistLinks(media);

			// albumArt was attached before this deletion, so the returned record still carries its
			// file info.
			albumDao.delete(albumArt);
			albumLinkDao.deleteById(media.getIndex());
			playlistLinkDao.deleteById(media.getIndex());
		}
		return media;
	}

	@Override
	public final void deleteByPath(String name) {
		// Each file id under the path is matched to its record, whose links are cleaned and whose
		// progress is reset by file id. Afterwards all file info rows for the path are removed in
		// one call.
		List<Integer> dataIds = albumDao.findIdsByPath(name);
		if (dataIds.size() > 0) {
			for (int i = 0; i < dataIds.size(); i++) {
				Integer dataId = dataIds.get(i);
				if (dataId != null && dataId != null) {
					VideoRecord media = mediaDao.findByFileId(dataId);
					if(media != null) {
						cleanupAlbumLinks(media);
						cleanupPlaylistLinks(media);

						// Link rows are deleted only when the index is not -1, but the cleanup
						// calls above run either way.
						if (media.getIndex() != -1) {
							albumLinkDao.deleteById(media.getIndex());
							playlistLinkDao.deleteById(media.getIndex());
						}

						mediaDao.resetProgress(dataId.intValue());
					}
				}
			}
		}
		if (name != null && albumDao != null) {
			albumDao.deleteByPath(name);
		}
	}

	@Override
	public final void clearAll() {
		albumDao.clearAll();
	}

	@Override
	public final void removeByFolder(String folder) {
		// Only the file info rows matched by name are deleted, and their records and links stay in
		// place.
		List<Integer> songLinks = albumDao.findIdsByName(folder);
		if (songLinks.size() > 0) {
			for (int i = 0; i < songLinks.size(); i++) {
				Integer id = songLinks.get(i);
				albumDao.deleteById(id);
			}
		}
	}

	@Override
	public final List<VideoRecord> findAllByFolder(String name) {
		// Uses the same artist filter as findByKeyword, but over the records from
		// findAllByDateName.
		List<VideoRecord> videoList = mediaDao.findAllByDateName(name);
		List<VideoRecord> list = null;
		VideoRecord video;
		if(videoList != null) {
			list = new ArrayList<VideoRecord>();
			for(int i= 0; i < videoList.size(); i++) {
				video = videoList.get(i);
				if(!TextUtils.isEmpty(video.getFileInfo().getArtist()))
					list.add(video);
			}
		} else
			list = videoList;
		return list;
	}

	@Override
	public final long countByFolder(String folderName) {
		return mediaDao.countByCity(folderName);
	}

	@Override
	public final List<String> listPathsByFolder(String name) {
		// Collects the artist of each matching record, skipping empty ones. It returns null when
		// the lookup returns null.
		List<VideoRecord> videoList = mediaDao.findAllByDateName(name);
		List<String> list = null;
		VideoRecord video;
		if(videoList != null) {
			list = new ArrayList<String>();
			for(int i= 0; i < videoList.size(); i++) {
				video = videoList.get(i);
				if(!TextUtils.isEmpty(video.getFileInfo().getArtist()))
					list.add(video.getFileInfo().getArtist());
			}
		}
		return list;
	}

	@Override
	public final VideoRecord findByPath(String path) {
		// Unlike findFirstByName, this lookup returns the record without loading file info or
		// deleting anything.
		return mediaDao.findByDateName(path);
	}

	/**
	 * Saves the record's file info first, stores its id on the record and then
	 * saves the record.
	 *
	 * @param model the record to save.
	 * @return the saved record.
	 */
	@Override
	public final VideoRecord create(VideoRecord model) {
		VideoRecord media = (VideoRecord) model;
		SongInfo albumArt = media.getFileInfo();
		// Inserting the file info first supplies the id that the record stores through setYear. If
		// insert returns null, the record keeps its previous year value.
		SongInfo albumArtToWrite = albumDao.insert(albumArt);

		if (albumArtToWrite != null) {
			media.setYear(albumArtToWrite.getId());
		}

		return (VideoRecord) mediaDao.insert(media);
	}

	@Override
	public final VideoRecord update(VideoRecord media) {
		VideoRecord video = (VideoRecord) media;
		// The result of mediaDao.update is ignored, and the argument itself is returned.
		mediaDao.update(video);
		return video;
	}

	/**
	 * Removes the record's file info, linked actors and genres and the link
	 * rows of the record with the given id.
	 *
	 * @param id
	 *            the id of the record
	 */
	@Override
	public final void deleteById(Integer id) {
		Integer movieId = (Integer) id;
		VideoRecord media = mediaDao.findById(movieId);
		// The record is loaded first because its year value names the file info to delete and its
		// index drives the link cleanup.
		albumDao.deleteById(media.getYear());

		cleanupAlbumLinks(media);
		cleanupPlaylistLinks(media);

		// The link rows are deleted by the given id, while the cleanup above looked them up by the
		// record's index.
		albumLinkDao.deleteById(movieId);
		playlistLinkDao.deleteById(movieId);

	}

	/**
	 * Deletes the actors linked to the given record.
	 *
	 * @param media the record whose actors are deleted
	 */
	private void cleanupAlbumLinks(VideoRecord media) {
		if (media != null) {
			List<Integer> albumLinks = albumLinkDao.findActorIds(media.getIndex());
			if (albumLinks.size() > 0) {
				for (Integer albumLinkId : albumLinks) {
					if (albumLinkId != null && artistDao != null) {
						artistDao.deleteById(albumLinkId);
					}
				}
			}
		}
	}

	/**
	 * Deletes the genres linked to the given record.
	 *
	 * @param media the record whose genres are deleted
	 */
	private void cleanupPlaylistLinks(VideoRecord media) {
		if (media != null) {
			List<Integer> playlistLinks = playlistLinkDao.findGenreIds(media.getIndex());
			if (playlistLinks.size() > 0) {
				for (Integer playlistLinkId : playlistLinks) {
					if (playlistLinkId != null && songLinkDao != null) {
						songLinkDao.deleteById(playlistLinkId);
					}
				}
			}
		}
	}

	/**
	 * Loads the genres linked to a record.
	 *
	 * @param movieId the id of the record.
	 * @return the genres linked to the record.
	 */
	private List<renterix.me.model.Genre> buildSongs(Integer movieId) {
		List<renterix.me.model.Genre> songs = new ArrayList<renterix.me.model.Genre>();
		List<Integer> playlistLinks = playlistLinkDao.findGenreIds(movieId);
		for (Integer genreId : playlistLinks) {
			// Each link id adds one entry, so the list holds one entry per genre link.
			Genre song = songLinkDao.findById(genreId);
			songs.add(song);
		}
		return songs;
	}

	/**
	 * Loads a record by id together with its file info, linked actors and
	 * linked genres.
	 *
	 * @return the loaded record.
	 */
	@Override
	public final VideoRecord queryById(Integer id) {
		Integer movieId = (Integer) id;
		VideoRecord media = mediaDao.findById(movieId);
		// File info, actors and genres are all resolved before anything is set on the record.
		// Actors come from the link ids in albumLinkDao, one entry per id.
		SongInfo fileInfo = albumDao.findById(media.getYear());
		List<Actor> subtitles = new ArrayList<Actor>();
		List<Integer> albumLinks = albumLinkDao.findActorIds(movieId);
		for (Integer artistId : albumLinks) {
			Actor subtitle = artistDao.findById(artistId);
			subtitles.add(subtitle);
		}
		List<renterix.me.model.Genre> songList = buildSongs(movieId);
		media.setFileInfo(fileInfo);
		media.setSubtitles(subtitles);
		media.setSources(songList);
		return media;
	}

}
