package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the genre table.
 */
public final class Genre implements Serializable
{
	private int id;
	private String name;

	public Genre()
	{
	}

	public final int getId()
	{
		return id;
	}

	public final void setId(int id)
	{
		this.id = id;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}
}
