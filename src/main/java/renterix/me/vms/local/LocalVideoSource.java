/*
 * Implements the local library store on two DAOs inherited from ApiImplBase: downloadDao for the
 * watched directories and settingDao for per-file video records. listItems and queryItems first
 * check that storage is mounted. They then list a directory's files through a filter and hand the
 * paths to updateBatch, which reconciles the stored records of that directory with the disk and
 * probes new files through RenterixPlayer. A directory that is gone, or has no matching files, is
 * passed to refreshEntry instead. setFlag and clearFlag rename a file to and from a ".vmspri" name
 * built from a fixed digest and an encoded file name, and record the resulting state through
 * downloadDao.
 */
package renterix.me.vms.local;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.util.TextCodec;

import org.selvevel.player.RenterixPlayer;

import renterix.me.model.Directory;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.api.LocalLibraryStore;
import renterix.me.vms.lib.remote.ApiImplBase;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.HashUtil;
import renterix.me.vms.lib.util.StorageChecks;

public class LocalVideoSource extends ApiImplBase implements LocalLibraryStore {
    private static final String logTag = LocalVideoSource.class.getSimpleName();

    public LocalVideoSource(Context context) {
        super(context);
    }
    @Override
    public final List<VideoRecord> getAll() throws NoSdCardException {
        StorageChecks.checkStorageMounted();
        List<VideoRecord> result = null;
        if (settingDao != null) {
           result = settingDao.listAll();
        }
        return result;
    }

    @Override
    public final List<Directory> listItems(boolean recursive) throws NoSdCardException {
        StorageChecks.checkStorageMounted();
        List<Directory> result = null;
        // Without recursive, the stored directories are returned only sorted. With it, each one is
        // rescanned first and the list is read again afterwards so that it reflects the changes
        // made.
        result = (List<Directory>) downloadDao.listAll();
        if (result != null && recursive) {
            for (int i = 0; i < result.size(); i++) {
                Directory configBean = (Directory) result.get(i);
                File file = new File(configBean.getPath());
                if (!file.exists()) {
                    this.refreshEntry(configBean.getPath());
                } else {
                    File[] mediaFiles = null;
                    // MediaFileFilter keeps regular files that FileUtils2 classes as video or
                    // private, so a renamed private file still counts as present.
                    mediaFiles = file.listFiles(new MediaFileFilter(this));
                    if (mediaFiles != null && mediaFiles.length != 0) {
                        List<String> allMediaPath = new ArrayList<String>();
                        for (int j = 0; j < mediaFiles.length; j++) {
                            File subfile = mediaFiles[j];
                            allMediaPath.add(subfile.getAbsolutePath());
                        }
                        // The value stored for this directory becomes the genre of every record
                        // that updateBatch creates for it.
                        String category = downloadDao
                                .findValue(configBean.getPath());
                        updateBatch(allMediaPath, category, configBean.getPath());
                    } else {
                        this.refreshEntry(configBean.getPath());
                    }
                }
            }
            result = (List<Directory>) downloadDao.listAll();
        }
        if (result != null) {
            // Sorted by directory name, ignoring case, on every path that yields a list.
            Collections.sort(result, new MovieNameComparator(this));
        }
        return result;
    }

    @Override
    public final List<VideoRecord> queryItems(String key)
            throws NoSdCardException {
        StorageChecks.checkStorageMounted();
        List<VideoRecord> result = null;
        File file = new File(key);
        if (!file.exists()) {
            this.refreshEntry(key);
        } else {
            File[] mediaFiles = null;
            mediaFiles = file.listFiles(new VideoFileFilter2(this));
            if (mediaFiles != null && mediaFiles.length != 0) {
                List<String> allMediaPath = new ArrayList<String>();
                for (int j = 0; j < mediaFiles.length; j++) {
                    File subfile = mediaFiles[j];
                    allMediaPath.add(subfile.getAbsolutePath());
                }
                String category = downloadDao.findValue(key);
                updateBatch(allMediaPath, category, key);
                // Read after updateBatch so that newly probed files are included in the returned
                // list.
                result = settingDao.findAllByFolder(key);
            } else {
                this.refreshEntry(key);
            }
        }
        return result;
    }

    @Override
    public final List<String> listKeys(String movieId) {
        return settingDao.listPathsByFolder(movieId);
    }

    @Override
    public final VideoRecord saveMediaItem(VideoRecord videoDetails) {
        return settingDao.create(videoDetails);
    }

    @Override
    public final void clearAll() {
        settingDao.clearAll();
    }

    @Override
    public final void deleteByKey(String key) {
        settingDao.deleteByPath(key);
    }

    @Override
    public final void removeEntry(String key) {
        settingDao.findFirstByName(key);
    }

    @Override
    public final VideoRecord findMediaItem(String movieId) {
        return settingDao.findByPath(movieId);
    }

    @Override
    public final void refreshEntry(String path) {
        settingDao.removeByFolder(path);
    }

    /**
     * Reconciles the records stored for directory with allpaths, the files just found on disk.
     * First, stored paths whose file no longer exists go to removeEntry and are dropped from
     * mpaths, and private files are dropped from mpaths without that call. The branch taken below
     * then depends on the two counts. Nothing at all happens when findNamesBy returns null.
     */
    @Override
    public final void updateBatch(List<String> allpaths, String category,
                                  String directory) {
        List<String> mpaths = (List<String>) downloadDao.findNamesBy(directory);
        Context c = this.context.getApplicationContext();
        // Any path listed by the data API's getTaskIds is never turned into a record, in both
        // branches that add records.
        List<String> blackPaths = ApiImplFactory.getDataApi(c).getTaskIds();
        if (mpaths != null) {
            if (mpaths != null) {
                List<String> delLists = new ArrayList<String>();
                for (int k = 0; k < mpaths.size(); k++) {
                    String delpath = (String) mpaths.get(k);
                    File file = new File(delpath);
                    if (!file.exists()) {
                        delLists.add(delpath);
                        this.removeEntry(delpath);
                    } else if (FileUtils2.isVmsPrivateFile(delpath)) {
                        delLists.add(delpath);
                    }
                }
                // Removing these before counting keeps vanished and private entries from affecting
                // the count comparison below.
                mpaths.removeAll(delLists);
            }
            int mpathCount = mpaths.size();
            int allpathCoint = allpaths.size();
            // More stored than found removes the stored paths not on disk, fewer adds records for
            // found paths with no record, and equal counts with different contents rebuild
            // everything. Example: stored {a,b,c} and found {a,b} gives 3 > 2, so c is removed;
            // stored {a} and found {a,b,c} gives 1 < 3, so b and c are added.
            if (mpathCount > allpathCoint) {
                mpaths.removeAll(allpaths);
                for (int i = 0; i < mpaths.size(); i++) {
                    this.removeEntry((String) mpaths.get(i));
                }
            } else if (mpathCount < allpathCoint) {
                // This changes the caller's list in place; afterwards it holds only the found
                // paths with no record yet.
                allpaths.removeAll(mpaths);
                for (int i = 0; i < allpaths.size(); i++) {
                    String previewPath = (String) allpaths.get(i);
                    if (!blackPaths.contains(previewPath)
                            && !FileUtils2.isVmsPrivateFile(previewPath)) {
                        File f = new File(previewPath);
                        // The parent directory path is stored as the cover path of the new record.
                        String coverPath = f.getParent();
                        VideoRecord videoInfo = new VideoRecord();
                        SongInfo songInfo = new SongInfo();
                        String name = f.getName();
                        // The record name is the file name up to its last dot; a name without a
                        // dot makes lastIndexOf return -1 and substring throw.
                        videoInfo.setFilePath(name.substring(0, name.lastIndexOf(".")));
                        videoInfo.setDuration(0);
                        RenterixPlayer.MeidaInfo mediaInfo = new RenterixPlayer.MeidaInfo();
                        // Fills mediaInfo with the file's width, height, duration and size as read
                        // by the player library.
                        RenterixPlayer.ntExtractMeidaInfo(previewPath,
                                mediaInfo);
                        long vwidth = mediaInfo.videoWidth;
                        long vheight = mediaInfo.videoHeight;
                        long vduration = mediaInfo.duration;
                        // A file FileUtils2 classes as video whose probed duration is zero gets no
                        // record.
                        if (vduration == 0 && FileUtils2.isVideoFile(previewPath)) {
                            continue;
                        }
                        long filesize = mediaInfo.filesize;
                        if (vduration != 0) {
                            // File size is divided by duration first, using integer division, and
                            // then multiplied by 8. Example: 1,000,000 over 100 gives 10,000, then
                            // 80,000; any remainder is lost before the multiply.
                            long bitrate = (long) (filesize / vduration) * 8;
                            videoInfo.setSubtitlePath(bitrate + "");
                        }
                        // Dimensions are stored as WIDTHxHEIGHT, for example 1920x1080, and the
                        // duration as a decimal string.
                        videoInfo.setArtwork(vwidth + "x" + vheight);
                        videoInfo.setCountry(String.valueOf(vduration));
                        songInfo.setTitle(name);
                        songInfo.setAlbum("movie");
                        songInfo.setArtist(previewPath);
                        songInfo.setGenre(category);
                        songInfo.setCoverPath(coverPath);
                        videoInfo.setFileInfo(songInfo);
                        saveMediaItem(videoInfo);
                    }
                }
            } else if (allpathCoint == mpathCount && !mpaths.containsAll(allpaths)) {
                // Equal counts with different contents: every stored path is passed to
                // removeEntry, then every found path is rebuilt with the same skips and probing as
                // the branch above.
                for (int i = 0; i < mpaths.size(); i++) {
                    this.removeEntry((String) mpaths.get(i));
                }
                for (int i = 0; i < allpaths.size(); i++) {
                    String previewPath = (String) allpaths.get(i);
                    if (FileUtils2.isVmsPrivateFile(previewPath)
                            || blackPaths.contains(previewPath)) {
                        continue;
                    }
                    File f = new File(previewPath);
                    String coverPath = f.getParent();
                    VideoRecord videoInfo = new VideoRecord();
                    SongInfo songInfo = new SongInfo();
                    String name = f.getName();
                    videoInfo.setFilePath(name.substring(0, name.lastIndexOf(".")));
                    videoInfo.setDuration(0);
                    RenterixPlayer.MeidaInfo mediaInfo = new RenterixPlayer.MeidaInfo();
                    RenterixPlayer.ntExtractMeidaInfo(previewPath,
                            mediaInfo);
                    long vwidth = mediaInfo.videoWidth;
                    long vheight = mediaInfo.videoHeight;
                    long vduration = mediaInfo.duration;
                    if (vduration == 0 && FileUtils2.isVideoFile(previewPath)) {
                        continue;
                    }
                    long filesize = mediaInfo.filesize;
                    if (vduration != 0) {
                        long bitrate = (long) (filesize / vduration) * 8;
                        videoInfo.setSubtitlePath(bitrate + "");
                    }
                    videoInfo.setArtwork(vwidth + "x" + vheight);
                    videoInfo.setCountry(String.valueOf(vduration));
                    songInfo.setTitle(name);
                    songInfo.setAlbum("movie");
                    songInfo.setArtist(previewPath);
                    songInfo.setGenre(category);
                    songInfo.setCoverPath(coverPath);
                    videoInfo.setFileInfo(songInfo);
                    saveMediaItem(videoInfo);
                }
            }
        }
    }

    /**
     * Stores flag for path under lockType in downloadDao; setFlag writes 1 and clearFlag writes 0.
     */
    private void setLocalFlag(int lockType, String path, int flag) {
        downloadDao.updateField(lockType, path, flag);
    }

    @Override
    public final boolean setFlag(int keytype, String file) {
        // The new name is the parent path, a short digest of a fixed string used as a marker, the
        // TextCodec encoding of the UTF-8 file name, and ".vmspri". clearFlag splits on the same
        // marker to restore the original name.
        String privateKey = HashUtil.md5Short("RenterixPlayer");
        File f = new File(file);
        String fileName = f.getName();
        File parentDir = f.getParentFile();
        String path = parentDir.getAbsolutePath();
        String enFile = null;
        try {
            enFile = path + "/" + privateKey
                    + TextCodec.encode(fileName.getBytes("UTF-8")) + ".vmspri";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (enFile != null) {
            // The flag is recorded only after the rename succeeds, under the new path. An encoding
            // failure leaves enFile null and returns false without renaming.
            boolean isRename = AddressValidator.renameFile(file, enFile);
            if (isRename) {
                this.setLocalFlag(keytype, enFile, 1);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean clearFlag(int keytype, String file) {
        try {
            // Strips the extension, splits the rest on the marker, and decodes the part after it
            // back to the original file name. That name is joined to the part before the marker,
            // which already ends with the separator setFlag added. Example:
            // dir/<marker><encoded>.vmspri splits into "dir/" and "<encoded>".
            String filename = file.substring(0, file.lastIndexOf("."));
            String privateKey = HashUtil.md5Short("RenterixPlayer");
            String[] fileNames = filename.split(privateKey);
            if (fileNames != null && fileNames.length > 1) {
                String unFile = fileNames[1];
                String path = fileNames[0];
                byte[] b = TextCodec.decode(unFile);
                String fileName = new String(b, "UTF-8");
                String realPath = path + fileName;
                boolean isRecovery = AddressValidator.renameFile(file, realPath);
                if (isRecovery) {
                    // The flag is recorded as 0 only when the rename back succeeds. A name without
                    // the marker, or an encoding or decoding failure, returns false.
                    this.setLocalFlag(keytype, realPath, 0);
                    return true;
                }
            }
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        }
        return false;
    }
}
