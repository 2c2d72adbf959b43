/*
 * Mutable bean for one playback record, made of int fields plus a long timestamp, filled either
 * through setters or through a six-value constructor.
 */
package renterix.me.model;

public final class PlayRecord
{
	private int position;
	private int sequence;
	private int duration;
	/**
	 * start has no getter or setter, so the six-argument constructor is the only way to give it a
	 * value.
	 */
	private int start;
	private long timestamp;
	private int width;
	private int height;
	private int rotation;
	
	public PlayRecord()
	{
		// 默认构造函数
	}
	
	/**
	 * Leaves sequence and duration at 0; set them with their setters after construction if they
	 * are needed.
	 */
	public PlayRecord(int ss, int p, long ts, int w, int h, int r)
	{
		start = ss;
		position = p;
		timestamp = ts;
		width = w;
		height = h;
		rotation = r;
	}

	public final int getPosition()
	{
		return position;
	}

	public final void setPosition(int position)
	{
		this.position = position;
	}

	public final int getSequence()
	{
		return sequence;
	}

	public final void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public final int getDuration()
	{
		return duration;
	}

	public final void setDuration(int duration)
	{
		this.duration = duration;
	}

	public final long getTimestamp()
	{
		return timestamp;
	}

	public final void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public final int getWidth()
	{
		return width;
	}

	public final void setWidth(int width)
	{
		this.width = width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final void setHeight(int height)
	{
		this.height = height;
	}

	public final int getRotation()
	{
		return rotation;
	}

	public final void setRotation(int rotation)
	{
		this.rotation = rotation;
	}
}
