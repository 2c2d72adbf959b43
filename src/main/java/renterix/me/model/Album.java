package renterix.me.model;

import java.io.Serializable;

/**
 * A row of the picture_temp table: one group of pictures on the server (its days and cities),
 * how many it holds and how many have been shown so far. The paging code reads the shown count as
 * the offset, sets the count shown after the next page, and asks for the pictures between (the limit).
 */
public final class Album implements Serializable
{
	private int id;
	private int start;
	private int total;
	private String dateName;
	private String city;
	private int end;

	public Album(int id, int start, int total, String dateName, String city)
	{
		this.id = id;
		this.start = start;
		this.total = total;
		this.dateName = dateName;
		this.city = city;
	}

	public final int getId()
	{
		return id;
	}

	public final int getStart()
	{
		return start;
	}

	public final int getTotal()
	{
		return total;
	}

	public final String getDateName()
	{
		return dateName;
	}

	public final String getCity()
	{
		return city;
	}

	public final int getOffset()
	{
		return start;
	}

	public final void setOffset(int offset)
	{
		end = offset;
	}

	public final int getLimit()
	{
		return end - start;
	}

	public final String getDays()
	{
		return dateName;
	}

	public final String getCities()
	{
		return city;
	}
}
