package renterix.me.model;

/**
 * A row of a subtitle list: the name shown, the file it stands for (its key) and whether it is
 * marked.
 */
public final class PathEntry
{
	private String name;
	private String key;
	private boolean checked;

	public PathEntry()
	{
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getKey()
	{
		return key;
	}

	public final void setKey(String key)
	{
		this.key = key;
	}

	public final boolean isChecked()
	{
		return checked;
	}

	public final void markChecked()
	{
		checked = true;
	}
}
