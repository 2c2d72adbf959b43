/*
 * Ties a download job to one native Vmfdownload download. setDownloader registers a
 * VmfDownloadCallback and keeps the returned downloadId, which the callback uses to query the
 * engine. start runs a DownloadTask on a caller-given executor, and each cancel path cancels that
 * task before changing the state code. deleteFiles stops and releases the engine download and
 * removes the files, but only in some states.
 */
package org.selvevel.download;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.selvevel.core.task.DownloadTask;
import org.selvevel.player.Vmfdownload;

import renterix.me.model.VideoInfo;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;

public final class VmfDownloadJob extends AbstractDownloadJob
{

  private DownloadTask task;

  private int errorCode;

  private String url;

  private long timestamp;

  public final long getTimestamp()
  {
    return timestamp;
  }

  public final void setTimestamp(long timestamp)
  {
    this.timestamp = timestamp;
  }

  public final String getUrl()
  {
    return url;
  }

  public final void setUrl(String url)
  {
    this.url = url;
  }

  public final String getTitle()
  {
    return title;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  private String title;

  /**
   * These two are package-private so VmfDownloadCallback can read them.
   */
  Vmfdownload downloader;
  int downloadId;
  private String savePath;
  private boolean ready = false;

  private int sourceType;

  private String localPath = null;

  private String mediaUrl = null;

  private boolean deleted = false;

  public VmfDownloadJob(VideoInfo video, Context context)
  {
    super(video, context);
  }

  /**
   * Cleared on each start, so an error code from an earlier run does not carry over.
   */
  public final void start(ExecutorService thread)
  {
    errorCode = 0;
    task = new DownloadTask(this, context);
    task.executeOnExecutor(thread);
    Logger.debug("AbstractDownloadJob" + "start " + item.getDirector());
  }

  public final void cancelDownload()
  {
    if (task != null)
    {
      task.cancel(true);
    }
    // The code is set to 7 and then pause() runs. With a listener, pause overwrites it with 2, so
    // 7 remains only when no listener is attached.
    this.state = 7;
    this.pause();
    Logger.debug("AbstractDownloadJob" + "cancel " + item.getDirector());
  }

  public final void autoCancelDownload()
  {
    if (task != null)
    {
      task.cancel(true);
    }

    // Set here as well as in autoCancel, so the code is 9 even when no listener is attached and
    // autoCancel does nothing.
    this.state = 9; // 自动取消
    this.autoCancel();
    Logger.debug("AbstractDownloadJob" + "autoCancel " + item.getDirector());
  }

  public final void deleteFiles()
  {
    if (task != null)
    {
      task.cancel(true);
    }

    // 自动取消、暂停或重置状态下且尚未删除时,停止下载并删除文件
    if ((state == 9
            || state == 2
            || state == 0)
            && !deleted)
    {
      // States other than 9, 2 and 0, including 1, keep their files but still end cancelled below.
      // The engine download is stopped before its id is released.
      if (downloader != null)
      {
        Logger.debug("AbstractDownloadJob" + "donwmVms delete stop start " + downloadId);
        downloader.ntDownloadStop(downloadId);
        Logger.debug("AbstractDownloadJob" + "donwmVms delete stop end " + downloadId);
        downloader.ntReleaseDownload(downloadId);
      }
      // The path comes from the item's getStudio value, not from this class's localPath field.
      final String localPath = getItem().getStudio();
      File file = new File(localPath);
      if (file.exists())
      {
        Logger.debug("AbstractDownloadJob delete file name" + file.getName());
        Logger.debug("AbstractDownloadJob delete file de" + file.delete());
      }
      // Subtitles are looked for beside the video, named as the video's full file name plus a dot
      // and each entry of SUBTITLE_EXTENSIONS.
      for (int k = 0; k < FileUtils2.SUBTITLE_EXTENSIONS.length; k++)
      {
        final String ext = FileUtils2.SUBTITLE_EXTENSIONS[k];
        File subFile = new File(file.getParent() + "/" + file.getName()
                + "." + ext);
        if (subFile.exists())
        {
          Logger.debug("AbstractDownloadJob delete sub file" + subFile.getAbsolutePath());
          subFile.delete();
        }
      }
    }
    // Reached on every call, so the job ends in state 8 even when nothing was deleted.
    this.state = 8; // 取消
    this.cancel();
  }

  public final String getSavePath()
  {
    return savePath;
  }

  public final void setSavePath(String savePath)
  {
    this.savePath = savePath;
  }

  public final Vmfdownload getDownloader()
  {
    return downloader;
  }

  /**
   * 设置downloader
   *
   * @param downloader
   */
  public final void setDownloader(Vmfdownload downloader)
  {
    this.downloader = downloader;
    if (downloader != null)
    {
      // A null downloader leaves downloadId unchanged. Each non-null call registers a new callback
      // bound to this job.
      this.downloadId = downloader.ntCreatDownload(new VmfDownloadCallback(this));
    }
  }

  public final int getErrorCode()
  {
    return errorCode;
  }

  public final void setErrorCode(int errorCode)
  {
    this.errorCode = errorCode;
  }

  public final String getLocalPath()
  {
    return localPath;
  }

  public final void setLocalPath(String localPath)
  {
    this.localPath = localPath;
  }

  public final String getMediaUrl()
  {
    return mediaUrl;
  }

  public final void setMediaUrl(String mediaUrl)
  {
    this.mediaUrl = mediaUrl;
  }

  public final int getSourceType()
  {
    return sourceType;
  }

  public final void setSourceType(int sourceType)
  {
    this.sourceType = sourceType;
  }

  public final boolean isReady()
  {
    return ready;
  }

  public final void setReady(boolean ready)
  {
    this.ready = ready;
  }

  public final int getDownloadId()
  {
    return downloadId;
  }

  public final void resetDownloadId()
  {
    // Sets the id to -1. Only setDownloader assigns a new one.
    this.downloadId = -1;
  }

  public final boolean isDeleted()
  {
    return deleted;
  }

  public final void setDeleted(boolean deleted)
  {
    this.deleted = deleted;
  }


}
