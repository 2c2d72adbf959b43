package renterix.me.model;

/**
 * A local file known only by its path, for looking up its thumbnail: it hashes the path the same
 * way as the VideoRecord of that file, so both find the same cached picture.
 */
public final class DigestItem implements MediaInfo
{
	private final String title;
	private final String path;

	public DigestItem(String title, String path)
	{
		this.title = title;
		this.path = path;
	}

	@Override
	public final String getTitle()
	{
		return title;
	}

	@Override
	public final String getPath()
	{
		return path;
	}

	@Override
	public final String getHash()
	{
		SongInfo file = new SongInfo();
		file.setArtist(path);
		VideoRecord record = new VideoRecord();
		record.setFileInfo(file);
		return record.getHash();
	}
}
