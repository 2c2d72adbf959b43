package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the downloading table: one download to the phone. Each column is kept under the field
 * named beside it below.
 */
public final class VideoInfo implements Serializable
{
	/** idDownLoad */
	private Integer id;
	/** strFileName: the file name */
	private String title;
	/** strPath: the URL it downloads from */
	private String director;
	/** downloadLength: bytes downloaded so far */
	private long duration;
	/** isFinish: 1 once finished */
	private Integer year;
	/** strType: the source kind ("vms", "Channel"...) */
	private String path;
	/** idServer */
	private Integer season;
	/** totalLength: the full size in bytes */
	private long fileSize;
	/** originalPath: the path on the server, the task key */
	private String thumbnailPath;
	/** convertType: the quality asked for */
	private String backdropPath;
	/** code: the bit rate */
	private String overview;
	/** progress: percent done */
	private int episode;
	/** ip of the server */
	private String releaseCode;
	/** port of the server */
	private int playCount;
	/** channelname */
	private String subtitlePath;
	/** thumbnail */
	private String audioPath;
	/** savepath: the local file */
	private String studio;
	/** audioId: the media id on the server */
	private String language;
	/** subtitleId: the episode */
	private String tagline;

	public VideoInfo(Integer id, String title, String director, long duration, Integer year, String path, Integer season, long fileSize, String thumbnailPath, String backdropPath, String overview, int episode, String releaseCode, int playCount, String subtitlePath, String audioPath, String studio, String language, String tagline)
	{
		this.id = id;
		this.title = title;
		this.director = director;
		this.duration = duration;
		this.year = year;
		this.path = path;
		this.season = season;
		this.fileSize = fileSize;
		this.thumbnailPath = thumbnailPath;
		this.backdropPath = backdropPath;
		this.overview = overview;
		this.episode = episode;
		this.releaseCode = releaseCode;
		this.playCount = playCount;
		this.subtitlePath = subtitlePath;
		this.audioPath = audioPath;
		this.studio = studio;
		this.language = language;
		this.tagline = tagline;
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

	public final String getDirector()
	{
		return director;
	}

	public final void setDirector(String director)
	{
		this.director = director;
	}

	public final long getDuration()
	{
		return duration;
	}

	public final void setDuration(long duration)
	{
		this.duration = duration;
	}

	public final Integer getYear()
	{
		return year;
	}

	public final void setYear(Integer year)
	{
		this.year = year;
	}

	public final String getPath()
	{
		return path;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final Integer getSeason()
	{
		return season;
	}

	public final void setSeason(Integer season)
	{
		this.season = season;
	}

	public final long getFileSize()
	{
		return fileSize;
	}

	public final void setFileSize(long fileSize)
	{
		this.fileSize = fileSize;
	}

	public final String getThumbnailPath()
	{
		return thumbnailPath;
	}

	public final void setThumbnailPath(String thumbnailPath)
	{
		this.thumbnailPath = thumbnailPath;
	}

	public final String getBackdropPath()
	{
		return backdropPath;
	}

	public final void setBackdropPath(String backdropPath)
	{
		this.backdropPath = backdropPath;
	}

	public final String getOverview()
	{
		return overview;
	}

	public final void setOverview(String overview)
	{
		this.overview = overview;
	}

	public final int getEpisode()
	{
		return episode;
	}

	public final void setEpisode(int episode)
	{
		this.episode = episode;
	}

	public final String getReleaseCode()
	{
		return releaseCode;
	}

	public final void setReleaseCode(String releaseCode)
	{
		this.releaseCode = releaseCode;
	}

	public final int getPlayCount()
	{
		return playCount;
	}

	public final void setPlayCount(int playCount)
	{
		this.playCount = playCount;
	}

	public final String getSubtitlePath()
	{
		return subtitlePath;
	}

	public final void setSubtitlePath(String subtitlePath)
	{
		this.subtitlePath = subtitlePath;
	}

	public final String getAudioPath()
	{
		return audioPath;
	}

	public final void setAudioPath(String audioPath)
	{
		this.audioPath = audioPath;
	}

	public final String getStudio()
	{
		return studio;
	}

	public final void setStudio(String studio)
	{
		this.studio = studio;
	}

	public final String getLanguage()
	{
		return language;
	}

	public final void setLanguage(String language)
	{
		this.language = language;
	}

	public final String getTagline()
	{
		return tagline;
	}

	public final void setTagline(String tagline)
	{
		this.tagline = tagline;
	}
}
