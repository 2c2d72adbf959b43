package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the track table: the playback settings kept for one file (audio and subtitle picked,
 * an outside subtitle file, subtitle delay, display and screen size, where playback stopped).
 */
public final class ScanFilePath implements Serializable
{
	private int id;
	private int type;
	private String playPath;
	private String extSubPath;
	private String subName;
	private String audioName;
	private String display;
	private long lastTime;
	private float subtitleSync;
	private int screenSize;

	public ScanFilePath(int type, String playPath, String extSubPath, String subName, String audioName,
			String display, long lastTime, float subtitleSync, int screenSize)
	{
		this.type = type;
		this.playPath = playPath;
		this.extSubPath = extSubPath;
		this.subName = subName;
		this.audioName = audioName;
		this.display = display;
		this.lastTime = lastTime;
		this.subtitleSync = subtitleSync;
		this.screenSize = screenSize;
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final int getType()
	{
		return type;
	}

	public final String getPlayPath()
	{
		return playPath;
	}

	public final String getExtSubPath()
	{
		return extSubPath;
	}

	public final String getSubName()
	{
		return subName;
	}

	public final String getAudioName()
	{
		return audioName;
	}

	public final String getDisplay()
	{
		return display;
	}

	public final long getLastTime()
	{
		return lastTime;
	}

	public final float getSubtitleSync()
	{
		return subtitleSync;
	}

	public final int getScreenSize()
	{
		return screenSize;
	}
}
