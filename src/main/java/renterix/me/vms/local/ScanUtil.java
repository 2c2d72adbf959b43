/*
 * Finds video files under a folder tree, records new ones in LocalLibraryStore and reports each
 * folder to a ScanListener; it also renders thumbnails into a disk cache. scanDirectory lists a
 * readable folder, sorts files ahead of subfolders, and collects the folder's new video paths in a
 * buffer. When a subfolder or the end of the listing is reached, the pending folder is reported
 * with its count, and each subfolder is scanned recursively with the same genre. Folders already
 * in the stored list are batch-updated instead of having each file saved.
 */
package renterix.me.vms.local;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

import jsonrpc.api.util.TextCodec;

import org.selvevel.player.RenterixPlayer;

import renterix.me.model.Directory;
import renterix.me.model.MediaInfo;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.api.LocalLibraryStore;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.HashUtil;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StorageDirs;

public final class ScanUtil {

	public static void scanDirectory(String scanPath, String genre,
			AsyncTask<?, ?, ?> task, LocalLibraryStore database,
			ScanListener listener, List<Directory> mPlayList,
			boolean isCancelled, boolean includeEncoded) {

		File scanFile = new File(scanPath);
		Logger.debug("ScanUtil scanVideo scanPath" + scanPath);
		// Folders are skipped when missing or unreadable, when their name repeats too often in the
		// path, or when they end with an excluded suffix.
		if ((scanFile.exists()) && (scanFile.canRead())
				&& isPathWithinDepth(scanPath, scanFile.getName())
				&& (!isExcludedFolder(scanPath))) {
			File[] subFiles = scanFile.listFiles(new ScanFileFilter(
					includeEncoded));
			Directory dir = null;
			List<String> buffer = new ArrayList<String>();
			if (subFiles != null) {
				// Files sort before directories, so all of a folder's files are handled and
				// buffered before the first subfolder flushes them.
				Arrays.sort(subFiles, new FileNameComparator());
				for (File file : subFiles) {
					// Both stop signals are checked before each entry; stopping leaves the pending
					// folder unreported and its buffer unwritten.
					if (task.isCancelled()) {
						return;
					} else if (isCancelled) {
						return;
					}
					boolean result = false;
					String fileName = file.getName();
					String filePath = file.getAbsolutePath();

					if (fileName.startsWith(".")) {
						continue;
					}

					if (file.isDirectory()) {
						// Flushes the folder collected so far before descending. Only when it is
						// in the stored list is the buffer written with updateBatch, using the
						// stored entry's path; otherwise its new files were already saved one by
						// one. In that other branch, the buffer and folder are reset only when a
						// listener exists.
						if (dir != null) {
							// 目录已在列表中时批量更新其文件
							if (mPlayList != null && mPlayList.contains(dir)) {
								database.updateBatch(buffer, genre,
										mPlayList.get(mPlayList.indexOf(dir))
												.getPath());
								if (listener != null) {
									dir.setId(buffer.size());
									listener.onItemFound(dir);
								}
								buffer.clear();
								dir = null;
							} else {
								if (listener != null) {
									dir.setId(buffer.size());
									listener.onItemFound(dir);
									buffer.clear();
									dir = null;
								}
							}
						}
						scanDirectory(file.getAbsolutePath(), genre, task,
								database, listener, mPlayList, isCancelled,
								includeEncoded);
						continue;
					} else if (!((file.exists()) && (file.canRead())
							&& FileUtils2.isVideoFile(fileName) || (includeEncoded
							&& file.exists() && FileUtils2
								.isVmsPrivateFile(fileName)))) {
						// By Java precedence, an entry is kept when it exists, is readable and is
						// a video file, or when includeEncoded is set and it exists and is a
						// private file.
						continue;
					}
					String vFile = file.getParent();
					// A private file is renamed in place to a name recovered from its own name.
					// The part after the separator built by HashUtil.md5Short is decoded with
					// TextCodec and read as UTF-8. Files without that part, or that fail decoding
					// or the rename, are skipped.
					if (includeEncoded && FileUtils2.isVmsPrivateFile(fileName)) {
						try {
							String[] names = fileName.substring(0,
									fileName.lastIndexOf(".")).split(HashUtil.md5Short("RenterixPlayer"));
							if (null == names || names.length <= 1) {
								continue;
							}
							byte[] bytes = TextCodec.decode(names[1]);
							fileName = new String(bytes, "UTF-8");
							if (AddressValidator.renameFile(
									file.getAbsolutePath(),
									vFile + "/" + fileName)) {
								filePath = vFile + "/" + fileName;
							} else {
								continue;
							}
						} catch (UnsupportedEncodingException e) {
							continue;
						} catch (IOException e) {
							continue;
						}
					}
					Logger.debug("ScanUtil scanVideo video" + filePath);

					RenterixPlayer.MeidaInfo mediaInfo = new RenterixPlayer.MeidaInfo();
					// The native probe fills duration, size and dimensions; a zero duration means
					// the file is skipped and not stored.
					RenterixPlayer.ntExtractMeidaInfo(filePath, mediaInfo);
					long duration = mediaInfo.duration;
					Logger.debug("ScanUtil scanVideo duration" + duration);
					Logger.debug("ScanUtil scanVideo directoryPath" + vFile);
					// Paths already stored for this folder: a path found here counts as known, and
					// any other is buffered as new.
					List<String> strings = database.listKeys(vFile);
					if (duration != 0) {
						if (strings != null && strings.contains(filePath)) {
							result = true;
							Logger.debug("ScanUtil scanVideo strings"
									+ strings.toString());
						} else {
							result = false;
							buffer.add(filePath);
						}
					} else {
						continue;
					}
					if (!result) {
						if (dir == null) {
							// The folder entry is created lazily, with id 0, by the first new file
							// and is reused for the rest of the listing.
							dir = new Directory(0, vFile);
						}

						// Files are saved one by one only for folders not in the stored list; for
						// listed folders they wait for updateBatch at the flush.
						if (mPlayList == null || !mPlayList.contains(dir)) {

							VideoRecord record = new VideoRecord();

							SongInfo info = new SongInfo();
							record.setFilePath(fileName.substring(0,
									fileName.lastIndexOf(".")));
							record.setDuration(0);
							long width = mediaInfo.videoWidth;
							long height = mediaInfo.videoHeight;
							long size = mediaInfo.filesize;
							if (duration != 0) {
								// Integer division happens before the multiply: filesize 120000000
								// and duration 60000 give 2000, then 16000.
								record.setSubtitlePath("" + (size / duration)
										* 8);
							}
							record.setArtwork(width + "x" + height);
							record.setCountry(String.valueOf(duration));

							info.setTitle(fileName);
							info.setAlbum("movie");
							info.setArtist(filePath);
							// genre is passed unchanged through recursion, so every file carries
							// the value given to the first call.
							info.setGenre(genre);
							info.setCoverPath(vFile);
							record.setFileInfo(info);
							database.saveMediaItem(record);

						}
					}
				}
				// Final flush for the last folder collected, with the same rules as the flush
				// before a subfolder.
				if (dir != null) {
					if (mPlayList != null && mPlayList.contains(dir)) {
						database.updateBatch(buffer, genre,
								mPlayList.get(mPlayList.indexOf(dir)).getPath());
						if (listener != null) {
							dir.setId(buffer.size());
							listener.onItemFound(dir);
						}
						buffer.clear();
					} else {
						if (listener != null) {
							dir.setId(buffer.size());
							listener.onItemFound(dir);
							buffer.clear();
						}
					}
				}
			}
		}
	}

	/**
	 * Rejects a path in which "/" plus the folder name occurs nine or more times, which limits
	 * deep repeated nesting. The name is used as a regular expression, and a
	 * PatternSyntaxException leaves the result true.
	 */
	private static boolean isPathWithinDepth(String path, String scanDirectory) {
		boolean result = true;
		try {
			if (path != null && !path.endsWith("/")) {
				// The trailing slash keeps text after the last match, so split drops no trailing
				// empty piece and the count equals matches plus one. For example, nine "/x"
				// segments give 10 pieces.
				path += "/";
			}
			if (path.split("/" + scanDirectory) == null
					|| path.split("/" + scanDirectory).length >= 10) {
				result = false;
			}
		} catch (PatternSyntaxException e) {

		}
		return result;
	}

	/**
	 * Case-insensitive suffix check, in the default locale, against two fixed folder paths; null
	 * or empty paths are never excluded.
	 */
	private static boolean isExcludedFolder(String path) {
		boolean result = false;
		try {
			if (!TextUtils.isEmpty(path)) {
				if (path.toLowerCase(Locale.getDefault()).endsWith(
						"/tencent/micromsg")
						|| path.toLowerCase(Locale.getDefault()).endsWith(
								"/360/mobilesafe"))
					result = true;
			}
		} catch (PatternSyntaxException e) {
		}
		return result;
	}

	/**
	 * Synchronized on the class, so only one thumbnail is extracted at a time. The native call
	 * writes a 240x210 thumbnail into the app cache folder under the item's hash, and the file is
	 * decoded only when the call reports success. A missing cache folder or hash returns null, as
	 * does an OutOfMemoryError.
	 */
	public static synchronized Bitmap decodeThumbnail(Context context,
			MediaInfo item) {
		Bitmap bitmap = null;
		final String imagePath = item.getPath();
		try {
			File diskcache = StorageDirs.getAppCacheDir(context,
					"/cache/images");
			File diskbitmap = null;
			if (diskcache != null && item.getHash() != null) {
				if (diskcache != null) {
					diskbitmap = new File(diskcache.getAbsolutePath(),
							item.getHash());
				}
				boolean valid = RenterixPlayer.ntExtractThumbForFile(imagePath,
						diskbitmap.getAbsolutePath(), 240,
						210, 1);
				if (valid) {

					bitmap = BitmapFactory.decodeFile(diskbitmap
							.getAbsolutePath());
				}
			}

		} catch (OutOfMemoryError e) {

			bitmap = null;
		}
		return bitmap;
	}

}
