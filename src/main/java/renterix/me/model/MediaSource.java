package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the backupFile table: a picture folder (bucket) picked for backup to a server. The
 * table's state is kept as the count, bucket_id as the code and idServer as the sort order.
 */
public final class MediaSource implements Serializable
{
	private Integer id;
	private String name;
	private String path;
	private int count;
	private String code;
	private int sortOrder;

	public MediaSource()
	{
	}

	public MediaSource(Integer id, String name, String path, int count, String code, int sortOrder)
	{
		this.id = id;
		this.name = name;
		this.path = path;
		this.count = count;
		this.code = code;
		this.sortOrder = sortOrder;
	}

	public final Integer getId()
	{
		return id;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getPath()
	{
		return path;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final int getCount()
	{
		return count;
	}

	public final void setCount(int count)
	{
		this.count = count;
	}

	public final String getCode()
	{
		return code;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final int getSortOrder()
	{
		return sortOrder;
	}

	public final void setSortOrder(int sortOrder)
	{
		this.sortOrder = sortOrder;
	}

	/**
	 * Entries are matched by their bucket id alone, so a probe holding only the code finds the saved
	 * entry.
	 */
	@Override
	public final boolean equals(Object o)
	{
		if (!(o instanceof MediaSource))
		{
			return false;
		}
		String other = ((MediaSource) o).code;
		return code == null ? other == null : code.equals(other);
	}

	@Override
	public final int hashCode()
	{
		return code == null ? 0 : code.hashCode();
	}
}
