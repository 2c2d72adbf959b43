/*
 * Handles a finished download on a StartManager thread. For video and disc-image files it builds a
 * VideoRecord from the file and its extracted media info, and stores it in the local library if
 * the path is not already there. It then announces the change through VMSApp events and makes sure
 * the file's folder is registered for scanning. Every run, matched or not, ends by posting
 * "download_success" with the job on the EventBus.
 */
package renterix.me.vms.download.service;

import java.io.File;
import java.util.List;

import org.selvevel.download.AbstractDownloadJob;
import org.selvevel.core.event.EventBus;
import org.selvevel.player.RenterixPlayer;
import renterix.me.db.constants.DbConstants;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.api.LocalFileIndex;
import renterix.me.vms.lib.api.LocalLibraryStore;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.local.LocalVideoSourceProvider;

/**
 * Created by VmsDownloadListener.onFinished with itself and the finished job; the listener's
 * service supplies the contexts used below.
 */
final class DownloadSuccessTask implements Runnable {
  final VmsDownloadListener listener;
  final AbstractDownloadJob task;

  DownloadSuccessTask(VmsDownloadListener listener, AbstractDownloadJob task) {
    super();
    this.listener = listener;
    this.task = task;
  }

  @Override
  public final void run() {
    VmsDownloadService service = listener.service;
    // getStudio on the job's item holds the full local path of the downloaded file, and the rest
    // of the method works from it.
    String downlownPath = task.getItem().getStudio();
    File f = new File(downlownPath);
    String name = f.getName();
    String extension = FileUtils2.getFileExtension(name);
    Logger.debug("DownloadServicesavaDataForDB downlownPath" + downlownPath);
    // Besides whatever isVideoFile accepts, the listed extensions also count; any other file skips
    // straight to the final event.
    if (FileUtils2.isVideoFile(name) || "iso".equals(extension) || "bdmv".equals(extension)
        || "ifo".equals(extension) || "bdav".equals(extension) || "dvdvr".equals(extension)
        || "bdm".equals(extension)) {

      VideoRecord video = new VideoRecord();
      SongInfo info = new SongInfo();
      // The record's fields carry values unrelated to their names: artist is the absolute path,
      // genre and cover path are the folder, and album is the fixed "movie".
      info.setArtist(f.getAbsolutePath());
      info.setTitle(name);
      info.setAlbum("movie");
      info.setGenre(f.getParent());
      info.setCoverPath(f.getParent());
      // Keeps the name up to its last dot, so "clip.part1.mkv" becomes "clip.part1".
      video.setFilePath(name.substring(0, name.lastIndexOf(".")));
      video.setFileInfo(info);
      video.setDuration(DbConstants.VALUE_0.intValue());

      RenterixPlayer.MeidaInfo media = new RenterixPlayer.MeidaInfo();
      // Fills media in place from the file; its width, height, duration and size feed the fields
      // below.
      RenterixPlayer.ntExtractMeidaInfo(f.getAbsolutePath(), media);
      long width = media.videoWidth;
      long height = media.videoHeight;
      long duration = media.duration;
      long size = media.filesize;
      if (duration != 0) {
        // Division happens before the multiply: size 100000000 and duration 800 give 125000 * 8 =
        // 1000000. A zero duration skips this and leaves the field unset.
        long rate = (size / duration) * 8;
        video.setSubtitlePath("" + rate);
      }
      video.setArtwork(width + "x" + height);
      video.setCountry(String.valueOf(duration));
      LocalLibraryStore localVideoSource = LocalVideoSourceProvider
          .getVideoSource(service.getApplicationContext());
      // The lookup by absolute path decides whether the record is new; an existing entry is not
      // updated.
      Object videoinDb = localVideoSource.findMediaItem(f.getAbsolutePath());
      VideoRecord localVideo = null;
      if (videoinDb == null) {
    	  localVideo = localVideoSource.saveMediaItem(video);
        // Only a newly saved record travels with this event, and an existing file sends null
        // instead; the folder event goes out in both branches.
        VMSApp.getInstance().dispatchEvent(
            new EventMessage("refresh.download.video", localVideo));
        VMSApp
            .getInstance()
            .dispatchEvent(
                new EventMessage("refresh.download.video.path", f
                    .getParent()));
      } else {
        VMSApp.getInstance().dispatchEvent(
            new EventMessage("refresh.download.video", null));
        VMSApp
            .getInstance()
            .dispatchEvent(
                new EventMessage("refresh.download.video.path", f
                    .getParent()));
      }

      // register the download folder for scanning unless a known folder already covers it
      LocalFileIndex localFileProvider = ApiImplFactory.getMediaApi(service.getApplication());
      List<String> files = localFileProvider.listNames(0);
      String parent = f.getParent();
      boolean needAddScan = true;
      // Example: with parent "/sdcard/Movies/Sub" and known folder "/sdcard/Movies", the prefix
      // "/sdcard/Movies/" matches and no scan is added; "/sdcard/MoviesX" would not match, because
      // the separator is appended before the check.
      if (files != null && files.size() != 0) {
        for (String path : files) {
          if (path.equals(parent)) {
            needAddScan = false;
            break;
          } else if (parent.startsWith(path.endsWith(File.separator) ? path : path + File.separator)) {
            needAddScan = false;
            break;
          }
        }
        if (needAddScan) {
          localFileProvider.resolvePath(f.getParent());
        }

        Logger.debug("DownloadServiceadd scan file add" + needAddScan);
      } else {
        // With no known folders the parent is always registered.
        localFileProvider.resolvePath(f.getParent());
        Logger.debug("DownloadServiceadd scan file");
      }

    }

    // Posted only after the library and scan work above has finished in this same run.
    EventBus.getInstance().post("download_success", task);
  }
}
