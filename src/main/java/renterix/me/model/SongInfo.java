package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the files table: a local video file. The columns are kept under these names: strPath
 * as the artist (the file's full path), strContent as the album, strFilename as the title, idServer
 * as the track number, file_dir as the genre (the scanned folder) and directory as the cover path
 * (the file's folder).
 */
public final class SongInfo implements Serializable
{
	private Integer id;
	private String title;
	private String artist;
	private String album;
	private Integer trackNumber;
	private String genre;
	private String coverPath;
	private int lock;

	public SongInfo()
	{
	}

	public SongInfo(Integer id, String title, String artist, String album, Integer trackNumber,
			String genre, String coverPath, int lock)
	{
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.trackNumber = trackNumber;
		this.genre = genre;
		this.coverPath = coverPath;
		this.lock = lock;
	}

	public final Integer getId()
	{
		return id;
	}

	public final void setId(Integer id)
	{
		this.id = id;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final String getArtist()
	{
		return artist;
	}

	public final void setArtist(String artist)
	{
		this.artist = artist;
	}

	/** The file's full path, which the table keeps as the artist. */
	public final String getPath()
	{
		return artist;
	}

	public final String getAlbum()
	{
		return album;
	}

	public final void setAlbum(String album)
	{
		this.album = album;
	}

	public final Integer getTrackNumber()
	{
		return trackNumber;
	}

	public final void setTrackNumber(Integer trackNumber)
	{
		this.trackNumber = trackNumber;
	}

	public final String getGenre()
	{
		return genre;
	}

	public final void setGenre(String genre)
	{
		this.genre = genre;
	}

	public final String getCoverPath()
	{
		return coverPath;
	}

	public final void setCoverPath(String coverPath)
	{
		this.coverPath = coverPath;
	}

	public final int getLock()
	{
		return lock;
	}
}
