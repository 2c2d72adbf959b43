package renterix.me.model;

import java.io.File;
import java.io.Serializable;

/**
 * A folder of local videos: its path and the number of videos in it (a row of the files table
 * grouped by directory). Two entries are equal when their paths are.
 */
public final class Directory implements Serializable
{
	private int id;
	private String path;

	public Directory(int id, String path)
	{
		this.id = id;
		this.path = path;
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final String getPath()
	{
		return path;
	}

	public final String getName()
	{
		return path == null ? null : new File(path).getName();
	}

	@Override
	public final boolean equals(Object o)
	{
		if (!(o instanceof Directory))
		{
			return false;
		}
		String other = ((Directory) o).path;
		return path == null ? other == null : path.equals(other);
	}

	@Override
	public final int hashCode()
	{
		return path == null ? 0 : path.hashCode();
	}
}
