/*
 * Classifies paths by their lowercased extension against fixed per-category sets, holds
 * index-aligned tables of subtitle encodings and language codes, and finds extra storage volumes
 * through a chain of fallbacks. Each is* check calls getFileExtension and then looks in a HashSet
 * built once from the matching array. getStorageVolumes tries StorageManager through reflection
 * first, then scans the directories beside the primary storage directory, then scans /mnt, and
 * returns the first non-empty result. The other helpers delete files, pick a name that does not
 * clash, format byte counts and recognize private files whose path carries a HashUtil hash.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

@SuppressLint("NewApi")
public class FileUtils2 {

    public static final String TAG = FileUtils2.class.getSimpleName();

    /**
     * Extensions are stored in lowercase without the dot, and they matter only through the sets
     * built below. "renterix" is in this list, so any file that isRenterixFile accepts is also a
     * video file.
     */
    private static final String[] VIDEO_EXTENSIONS = {"mp4", "mkv", "mov", "avi", "rm", "rmvb", "3gp",
            "flv", "ts", "m4v", "wmv", "asf", "m2ts", "vob", "3g2", "3gp2", "3gpp", "amv", "divx",
            "drc", "dv", "f4v", "gvi", "gxf", "m1v", "m2v", "m2t", "m3u8", "mp2", "mp2v", "mp4v", "mpe", "mpeg",
            "mpeg1", "mpeg2", "mpeg4", "mpg", "mpv2", "mts", "mtv", "mxf", "mxg", "nsv", "nuv",
            "ogm", "ogv", "ogx", "ps", "rec", "tod", "tts", "vro", "webm", "wm", "wtv", "xesc", "evo", "renterix"};

	public static final String[] IMAGE_EXTENSIONS = {"png", "bmp", "jpg", "tiff", "tif", "gif", "tga"};

	/**
	 * Some extensions fall in more than one category, such as "ifo" here and in ISO_EXTENSIONS, or
	 * "mp2" in video and audio. Each check is independent, so one path can pass several of them.
	 */
	public static final String[] SUBTITLE_EXTENSIONS = {"utf", "utf8", "utf-8", "sub", "srt", "smi",
			"rt", "txt", "ssa", "text", "aqt", "jss", "ass", "idx", "ifo"};
	public static final String[] ISO_EXTENSIONS = {"iso", "bdmv", "ifo", "bdav", "dvdvr", "bdm"};
	public static final String[] APK_EXTENSIONS = {"apk"};
	private static final String[] AUDIO_EXTENSIONS = {"3ga", "a52", "aac", "ac3", "adt", "adts", "aif", "aifc", "aiff", "aob", "ape", "awb", "caf", "dts", "flac", "it",
			"m4a", "m4p", "mid", "mka", "mlp", "mod", "mpa", "mp1", "mp2", "mp3", "mpc", "mpga", "oga", "ogg", "oma", "opus", "ra", "ram", "rmi", "s3m",
			"spx", "tta", "voc", "vqf", "w64", "wav", "wma", "wv", "xa", "xm"};

    /**
     * These labels pair by index with ENCODING_CHARSETS, and each array has 24 entries. For
     * example, index 2 pairs "Arabic (Windows)" with "CP1256", so an insertion must go at the same
     * position in both arrays.
     */
    public static final String[] ENCODING_NAMES = {
            "Default (UTF-8)",
            "Arabic (ISO)",
            "Arabic (Windows)",
            "Baltic (ISO)",
            "Baltic (Windows)",
            "Central Europe (ISO)",
            "Central Europe (Windows)",
            "Chinese Simplified (GBK)",
            "Chinese Traditional (Big5)",
            "Cyrillic (ISO)",
            "Cyrillic (Windows)",
            "Greek (ISO)",
            "Greek (Windows)",
            "Hebrew (ISO)",
            "Hebrew (Windows)",
            "Hong Kong (Big5-HKSCS)",
            "Japanese (Shift-JIS)",
            "Korean",
            "South Europe (ISO)",
            "Thai (Windows)",
            "Turkish (ISO)",
            "Turkish (Windows)",
            "Vietnamesse (Windows)",
            "Western Europe (ISO)"
    };

    /**
     * getCharsetNames returns this array itself rather than a copy, so a write into the result
     * changes it for every caller.
     */
    public static final String[] ENCODING_CHARSETS = {
            "UTF-8",
            "ISO-8859-6",
            "CP1256",
            "ISO-8859-4",
            "CP1257",
            "ISO-8859-2",
            "CP1250",
            "GBK",
            "BIG5",
            "ISO-8859-5",
            "CP1251",
            "ISO-8859-7",
            "CP1253",
            "ISO-8859-8",
            "CP1255",
            "BIG5-HKSCS",
            "SHIFT_JIS",
            "CP949",
            "ISO-8859-3",
            "CP874",
            "ISO-8859-9",
            "CP1254",
            "CP1258",
            "ISO-8859-1",
    };

    /**
     * The list is positional: "zh" fills two slots (indices 4 and 5), so a slot is known by its
     * index rather than its value. getLanguageCodes returns this same array.
     */
    public static final String[] LANGUAGE_CODES = {
            "original",
            "auto",
            "en",
            "fr",
            "zh",
            "zh",
            "de",
            "es",
            "ja",
            "ko",
            "th",
    };

    // opaque ARGB color codes
    public static final int[] COLORS = {
            0xFFFFFFFF,//white
            0xFFFFFF00,//yellow
            0xFF0000FF,//blue
            0xFF9FA0A0,//gray
            0xFF00FF00,//green
    };

    public static final Typeface[] TYPEFACES = {
            Typeface.DEFAULT,
            Typeface.MONOSPACE,
            Typeface.SANS_SERIF,
            Typeface.SERIF,
    };

    public static final int[] MODES = {
            Typeface.NORMAL,
            Typeface.BOLD,
            Typeface.ITALIC,
            Typeface.BOLD_ITALIC,
    };

    /**
     * Lookups use the extension after it is lowercased. A null extension is never in a set, so it
     * counts as no match.
     */
    private static final HashSet<String> VIDEO_EXT_SET = new HashSet<String>(Arrays.asList(VIDEO_EXTENSIONS));
    private static final HashSet<String> IMAGE_EXT_SET = new HashSet<String>(Arrays.asList(IMAGE_EXTENSIONS));
    private static final HashSet<String> SUBTITLE_EXT_SET = new HashSet<String>(Arrays.asList(SUBTITLE_EXTENSIONS));
    private static final HashSet<String> AUDIO_EXT_SET = new HashSet<String>(Arrays.asList(AUDIO_EXTENSIONS));
    private static final HashSet<String> ISO_EXT_SET = new HashSet<String>(Arrays.asList(ISO_EXTENSIONS));
    private static final HashSet<String> APK_EXT_SET = new HashSet<String>(Arrays.asList(APK_EXTENSIONS));

    /**
     * A path with no usable extension gets null from getFileExtension and therefore returns false.
     * Any exception also ends as false.
     */
    public static boolean isVideoFile(String path) {
        boolean ret = false;
        try {
            String ext = getFileExtension(path);
            ret = VIDEO_EXT_SET.contains(ext);
        } catch (Exception e) {
        }
        return ret;
    }

	/**
	 * Works the same way against the disc-image set; for example, "movie.ISO" lowercases to "iso"
	 * and matches.
	 */
	public static boolean isIsoFile(String path) {
		boolean ret = false;
		try {
			String ext = getFileExtension(path);
			ret = ISO_EXT_SET.contains(ext);
		} catch (Exception e) {
		}
		return ret;
	}

    /**
     * Case does not matter because the extension is lowercased first, so "a.RENTERIX" matches.
     */
    public static boolean isRenterixFile(String path) {
        boolean ret = false;
        try {
            String ext = getFileExtension(path);
            ret = "renterix".equals(ext);
        } catch (Exception e) {
        }
        return ret;
    }

	public static boolean isPlayableVideo(String path)
	{
		boolean ret = false;
		try {
			String ext = getFileExtension(path);
			ret = VIDEO_EXT_SET.contains(ext);
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * There is no try block, but a null or extension-less path still returns false:
	 * getFileExtension gives null, and the set does not contain null.
	 */
	public static boolean isImageFile(String path) {
		String ext = getFileExtension(path);
		return IMAGE_EXT_SET.contains(ext);
	}

    public static String[] getCharsetNames() {
        return ENCODING_CHARSETS;
    }

    public static String[] getLanguageCodes() {
        return LANGUAGE_CODES;
    }

	/**
	 * Returns the lowercased text after the last dot, or null. That dot may be neither the first
	 * nor the last character: "clip.MP4" gives "mp4", while ".nomedia", "clip." and "clip" give
	 * null. A null path throws a NullPointerException, which is caught and turned into null.
	 */
	public static String getFileExtension(String path) {
		try {
			int index = path.lastIndexOf(".");
			if (index > 0 && index < path.length() - 1) {
				return path.substring(index + 1).toLowerCase(Locale.getDefault());
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * @return SDCard directory or <code>null</code> if no SDCard on phone
	 */
	public static String getExternalStoragePath() {
		File f = Environment.getExternalStorageDirectory();

		return (f != null) ? f.getAbsolutePath() : null;
	}

	public static File getExternalStorageDir() {
		File f = Environment.getExternalStorageDirectory();

		return (f == null) ? null : f;
	}

    /**
     * Collects storage roots other than the primary one in three stages and returns the first
     * non-empty list. The result can still be empty. It is null when three things all happen: the
     * reflective step fails, the primary path has no parent to scan, and /mnt lists nothing.
     * Callers must handle both cases.
     */
    @SuppressLint("NewApi")
    public static List<File> getStorageVolumes(Context context) {
        StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<File> list;
        list = getVolumesFromManager(sdcard, sm);
        if(list != null && list.size() > 0) {
            return list;
        }

        // On emulated primary storage, other volumes sit beside it under /storage. The primary
        // path and /storage/sdcard0 are excluded so that only extra volumes remain.
        if(sdcard.equals("/storage/emulated/0")) {
            ArrayList<String> exclut = new ArrayList<String>();
            exclut.add(sdcard);
            exclut.add("/storage/sdcard0");
            list = listMountedDirs("/storage", exclut);
        } else {
            ArrayList<String> exclut = new ArrayList<String>();
            exclut.add(sdcard);
            // In any other case the parent of the primary path is scanned; for example,
            // "/mnt/sdcard" gives "/mnt". If the path has no slash past index 0, list keeps
            // whatever the StorageManager step returned.
            int lastSeparatorIndex = sdcard.lastIndexOf("/");
            if(lastSeparatorIndex > 0) {
                String parent = sdcard.substring(0, lastSeparatorIndex);
                list = listMountedDirs(parent, exclut);
            }
        }
        if(list != null && list.size() > 0) {
            return list;
        }
        List<File> mounted = new ArrayList<File>();
        File mntdir = new File("/mnt/");
        File[] files = mntdir.listFiles(new MountPointFilter());
        if(files != null && files.length > 0) {
            final int count = files.length;
            for(int i = 0; i < count; i++) {
                File file = files[i];
                String[] ff = file.list();
                String fileName = file.getAbsolutePath();
                try {
                    // Environment.getStorageState(File) exists from API 19 on. Older systems
                    // instead use a heuristic: the entry exists, can be traversed and lists at
                    // least one child.
                    if(Build.VERSION.SDK_INT >= 19) {
                        File f = new File(fileName);
                        String state = Environment.getStorageState(f);
                        if(("/mnt/sdcard".equalsIgnoreCase(fileName)==false)) {
                            if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
                                mounted.add(file);
                            }
                        }
                    } else {
                        if(file.exists() && file.canExecute() && ("/mnt/sdcard".equalsIgnoreCase(fileName)==false) && ff != null && ff.length > 0) {
                            mounted.add(file);
                        }
                    }

                } catch(Exception ex) {

                }
            }
            list = mounted;
        }

        return list;
    }

    /**
     * Keeps the children of parentDir that pass VolumeNameFilter, are not in exclud by absolute
     * path, and pass the same mounted test used in getStorageVolumes. It always returns a list,
     * which is empty when the directory cannot be listed. An exception on one entry only skips
     * that entry.
     */
    @SuppressLint("NewApi")
    private static List<File> listMountedDirs(String parentDir, List<String> exclud) {
        File parent = new File(parentDir);
        List<File> listDirs = new ArrayList<File>();
        File[] files = parent.listFiles(new VolumeNameFilter());
        if(files != null && files.length > 0) {
            final int count = files.length;
            for(int i = 0; i < count; i++) {
                File file = files[i];
                String[] ff = file.list();
                String fileName = file.getAbsolutePath();
                try {
                    if(Build.VERSION.SDK_INT >= 19) {
                        File f = new File(fileName);
                        String state = Environment.getStorageState(f);
                        if(!exclud.contains(fileName)) {
                            if (state.equals(Environment.MEDIA_MOUNTED)) {
                                listDirs.add(file);
                            }
                        }
                    } else {
                        if(file.exists() && file.canExecute() && !exclud.contains(fileName) && ff != null && ff.length > 0) {
                            listDirs.add(file);
                        }
                    }
                } catch(Exception ex) {

                }
            }
        }
        return listDirs;

    }

    /**
     * Calls getVolumePaths and getVolumeState by reflection and keeps each path other than
     * sdcardPath whose state is "mounted". It returns null if a method is missing or the first
     * invoke fails. If an exception happens inside the loop, it returns the volumes gathered so
     * far.
     */
    @SuppressLint("NewApi")
    private static List<File> getVolumesFromManager(final String sdcardPath, final StorageManager sm) {
        List<File> volumes = null;

        try
        {
            Method getVolumeList = StorageManager.class.getMethod("getVolumePaths");

            Method getVolumeState = StorageManager.class.getMethod("getVolumeState",String.class);

            getVolumeState.setAccessible(true);
            getVolumeList.setAccessible(true);
            Object result = getVolumeList.invoke(sm);
            volumes = new ArrayList<File>();
            for (int i = 0; i < ((String[])result).length; i++)
            {
                String path = ((String[])result)[i];
                String state= (String) getVolumeState.invoke(sm, path);
                if (!sdcardPath.equals(path) && "mounted".equals(state))
                    volumes.add(new File(path));
            }
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }

        return volumes;
    }

	/**
	 * Returns false for a missing file and otherwise the result of File.delete. A non-empty
	 * directory also gives false.
	 */
	public static boolean deleteFile(String path) {
		File f = new File(path);
		return !f.exists() ? false : f.delete();
	}

	/**
	 * Returns a bare name (no directory, no extension) for which directory/name+ext does not
	 * exist. ext is appended as given, so it must include its dot, such as ".mp4". For example, if
	 * "clip.mp4" exists, the next candidates are "clip(1)", "clip(2)" and so on.
	 */
	public static String getUniqueFileName(String directory, String name,
										   String ext) {
		if (!directory.endsWith("/")) {
			directory += "/";
		}
		String path = directory + name + ext;
		if (!new File(path).exists()) {
			return name;
		}

		String prefix = name;
		Random rand = new Random();

		// try "name(n)" with randomly growing n until a free name is found
		for (int i = 1, num = 1; i < 1000000000; i *= 10) {
			// Each round makes nine tries. In the first round i is 1, so nextInt(1) is 0 and num
			// runs through 1..9. In later rounds i is 10, 100 and so on, and num grows by a random
			// 1..i. The loop stops after nine rounds, when i reaches 1000000000.
			for (int j = 0; j < 9; ++j) {
				name = prefix + "(" + num + ")";

				path = directory + name + ext;
				if (!new File(path).exists()) {
					return name;
				}

				num += rand.nextInt(i) + 1;
			}
		}
		// Once all 81 candidates have been found to exist, the last one tried is returned.
		return name;
	}

	/**
	 * Formats with two decimals in binary units. A size of 0 or less gives "0KB", 512 gives
	 * "0.50KB", 1536 gives "1.50KB", 5242880 gives "5.00MB", and sizes from 1073741824 up use GB.
	 * String.format follows the default locale, so the decimal separator may be a comma.
	 */
	public static String formatFileSize(long size) {
		String fileSize = "";
		if(size <= 0){
			fileSize = "0KB";
		}else if(size < 1024){
			fileSize = String.format("%.2f", size/1024.0) + "KB";
		}else if(size < 1024*1024){
			fileSize = String.format("%.2f", size/1024.0) + "KB";
		}else if(size < 1024*1024*1024){
			fileSize = String.format("%.2f", size/(1024.0 * 1024.0)) + "MB";
		}else {
			fileSize = String.format("%.2f", size/(1024.0 * 1024.0 * 1024.0))+ "GB";
		}

		return fileSize;
	}

    /**
     * Returns true only when the extension is "vmspri" and the path also contains the md5Short
     * code of a fixed string. A null path fails the extension test and returns false.
     */
    public static boolean isVmsPrivateFile(String path) {
        boolean isvms = false;
        try{
            String ext = FileUtils2.getFileExtension(path);
            String keyCode = HashUtil.md5Short("RenterixPlayer");
            if("vmspri".equals(ext) && path.contains(keyCode)){
                isvms = true;
            }
        }catch (Exception ex){

        }
        return isvms;
    }
}
