package renterix.me.model;

import java.io.Serializable;

/**
 * A picture folder on the phone: its path, its display name, the path of one picture in it (the
 * cover) and, once counted, its bucket id as the sort key and its picture count as the sort index.
 */
public final class MediaItem implements Serializable
{
	private String name;
	private String originalName;
	private int sortIndex;
	private String filePath;
	private String sortKey;

	public MediaItem(String name, String originalName, int sortIndex, String filePath)
	{
		this.name = name;
		this.originalName = originalName;
		this.sortIndex = sortIndex;
		this.filePath = filePath;
	}

	public final String getName()
	{
		return name;
	}

	public final String getOriginalName()
	{
		return originalName;
	}

	public final String getFilePath()
	{
		return filePath;
	}

	public final int getSortIndex()
	{
		return sortIndex;
	}

	public final void setSortIndex(int sortIndex)
	{
		this.sortIndex = sortIndex;
	}

	public final String getSortKey()
	{
		return sortKey;
	}

	public final void setSortKey(String sortKey)
	{
		this.sortKey = sortKey;
	}
}
