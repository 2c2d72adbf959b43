/*
 * Serializable bean that holds one local video's metadata: descriptive strings, file path, folder
 * name, year, duration and modification time, mostly filled through the long positional
 * constructor. As a MediaInfo it reports a fixed title, and both its path and its hash come from
 * the artist value of the attached SongInfo. The hash is a 16-character digest string built by
 * md5Short. The SongInfo and the two lists start null and can only be attached through their
 * setters.
 */
package renterix.me.model;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class VideoRecord implements Serializable, MediaInfo
{
    private int index;
    private String title;
    private String filePath;
    private String folderName;
    private String genre;
    private String director;
    private String cover;
    private String backdrop;
    private String rating;
    private String plot;
    private String tagline;
    private String studio;
    private String originalUrl;
    private String country;
    private String language;
    private String releaseDate;
    private String runtime;
    private String mpaaRating;
    private List<Genre> sources;
    private List<Actor> subtitles;
    private SongInfo fileInfo;
    private String summary;
    private String trailer;

    private String artwork;
    private String creator;
    /**
     * Has only a getter, so this value is fixed once the constructor sets it.
     */
    private long modifiedTime;
    private String subtitlePath;
    private int duration;
    private int year;

    public VideoRecord()
    {

    }

    /**
     * Parameters map by position, and several names do not match their targets: country goes to
     * tagline, xx to studio, language to originalUrl, mv to country, o to language, idxOrder to
     * year, dict to creator, ss to modifiedTime, name to subtitlePath and qqq to artwork. Call
     * sites must follow this order and not the parameter names.
     */
    public VideoRecord(String tag, int idx, String mm, String ki, String orgname,
                       String trackname, String xuanchuan, String fanwei, String url,
                       String xuqiu, String country, String xx, String language, String mv,
                       String o, String indexNUm, String quantity, String s,
                       String ddd, String d, int idxOrder, String dict, int dur,
                       long ss, String name, String qqq)
    {
        title = tag;
        index = idx;
        filePath = mm;
        folderName = ki;
        genre = orgname;
        director = trackname;
        cover = xuanchuan;
        backdrop = fanwei;
        rating = url;
        plot = xuqiu;
        this.tagline = country;
        this.studio = xx;
        this.originalUrl = language;
        this.country = mv;
        this.language = o;
        releaseDate = indexNUm;
        runtime = quantity;
        mpaaRating = s;
        // The lists and the SongInfo are cleared here and must be attached later through their
        // setters.
        this.sources = null;
        subtitles = null;
        fileInfo = null;
        summary = ddd;
        trailer = d;
        year = idxOrder;
        creator = dict;
        modifiedTime = ss;
        subtitlePath = name;
        artwork = qqq;
        duration = dur;
    }

    public final String getVideoTitle()
    {
        return title;
    }

    public final String getFilePath()
    {
        return filePath;
    }

    public final int getIndex()
    {
        return index;
    }

    public final void setIndex(int index)
    {
        this.index = index;
    }

    public final void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public final String getFolderName()
    {
        return folderName;
    }

    public final String getGenre()
    {
        return genre;
    }

    public final String getDirector()
    {
        return director;
    }

    public final String getCover()
    {
        return cover;
    }

    public final String getBackdrop()
    {
        return backdrop;
    }

    public final String getRating()
    {
        return rating;
    }

    public final String getPlot()
    {
        return plot;
    }

    public final String getTagline()
    {
        return tagline;
    }

    public final String getStudio()
    {
        return studio;
    }

    public final String getCountry()
    {
        return country;
    }

    public final void setCountry(String country)
    {
        this.country = country;
    }

    public final String getLanguage()
    {
        return language;
    }

    public final String getReleaseDate()
    {
        return releaseDate;
    }

    public final String getRuntime()
    {
        return runtime;
    }

    public final String getMpaaRating()
    {
        return mpaaRating;
    }

    public final void setSources(List<Genre> sources)
    {
        this.sources = sources;
    }

    public final void setSubtitles(List<Actor> subtitles)
    {
        this.subtitles = subtitles;
    }

    public final String getSummary()
    {
        return summary;
    }

    public final String getTrailer()
    {
        return trailer;
    }

    public final SongInfo getFileInfo()
    {
        return fileInfo;
    }

    public final void setFileInfo(SongInfo fileInfo)
    {
        this.fileInfo = fileInfo;
    }

    public final int getYear()
    {
        return year;
    }

    public final void setYear(int year)
    {
        this.year = year;
    }

    public final String getCreator()
    {
        return creator;
    }

    public final int getDuration()
    {
        return duration;
    }

    public final void setDuration(int duration)
    {
        this.duration = duration;
    }

    public final long getModifiedTime()
    {
        return modifiedTime;
    }

    public final String getOriginalUrl()
    {
        return originalUrl;
    }

    public final String getSubtitlePath()
    {
        return subtitlePath;
    }

    public final void setSubtitlePath(String subtitlePath)
    {
        this.subtitlePath = subtitlePath;
    }

    public final String getArtwork()
    {
        return artwork;
    }

    public final void setArtwork(String artwork)
    {
        this.artwork = artwork;
    }

    /**
     * Returns a fixed label required by MediaInfo; the record's own title comes from
     * getVideoTitle.
     */
    @Override
    public final String getTitle()
    {
        return "local_video";
    }

    @Override
    public final String getPath()
    {
        // Reads through fileInfo, so this throws NullPointerException until setFileInfo has
        // supplied a SongInfo.
        return fileInfo.getArtist();
    }

    @Override
    public final String getHash()
    {
        // Has the same precondition on fileInfo as getPath, and returns null when the artist value
        // is null or empty or when MD5 is unavailable.
        return md5Short(fileInfo.getArtist());
    }

    /**
     * Hashes the string's bytes in the platform default charset with MD5, writes each byte as a
     * zero-padded decimal number, and keeps characters 8 to 23 of the result.
     */
    private static String md5Short(String s)
    {
        String md5Code = null;
        // A null or empty input skips hashing and yields null.
        if (s != null && s.length() != 0)
        {
            try
            {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(s.getBytes());
                byte[] dataBytes = digest.digest();
                StringBuffer hexString = new StringBuffer("");

                for (int i = 0; i < dataBytes.length; ++i)
                {
                    int m;
                    // Adds 256 to a negative signed byte so that m falls in 0..255; for example,
                    // byte -1 becomes 255.
                    for (m = dataBytes[i]; m < 0; m += 256)
                    {
                        ;
                    }

                    // Values below 16 get a leading zero, so byte 5 becomes "05".
                    if (m < 16)
                    {
                        hexString.append("0");
                    }

                    // Appends m in decimal: 255 appends "255" and 20 appends "20", so each byte
                    // adds two or three characters.
                    hexString.append(m);
                }

                md5Code = hexString.toString();
                // The digest has 16 bytes at two or more characters each, so the string is at
                // least 32 long and the range 8..24 always exists.
                md5Code = md5Code.substring(8, 24);
            }
            catch (NoSuchAlgorithmException ex)
            {
                // On failure md5Code stays null, and null is what gets returned.
                ex.printStackTrace();
            }

            return md5Code;
        }
        else
        {
            return null;
        }
    }
}
