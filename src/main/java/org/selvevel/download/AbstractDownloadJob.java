/*
 * Holds the shared state of one video download: the VideoInfo item, an integer state code, a
 * progress percent and a total size, plus a listener for state changes. The transition methods
 * resume, pause, finish, cancel, fail, reset and autoCancel each set a code and then call the
 * matching listener method, but do nothing at all when no listener is set. Progress arrives
 * through setDownloadedSize or updateDownloadedSize, and both treat a zero total as failure.
 * Subclasses may also write the code through setState, which never notifies.
 */
package org.selvevel.download;

import android.content.Context;

import renterix.me.model.VideoInfo;
import renterix.me.vms.lib.util.Logger;

public abstract class AbstractDownloadJob
{
  protected int state = 2; //记录当前状态,默认是暂停

  /**
   * Computed as 100 * downloaded / total with integer division, so fractions are dropped.
   */
  protected long percent;

  protected Context context;

  protected DownloadJobListener listener;

  private boolean stopped;

  protected VideoInfo item;

  private String extension;//视频扩展类型

  protected long totalSize;

  public AbstractDownloadJob(VideoInfo video, Context context)
  {
    this.item = video;
    this.percent = 0;
    this.context = context;
    this.stopped = false;
  }

  public final VideoInfo getItem()
  {
    return item;
  }

  public final void setItem(VideoInfo item)
  {
    this.item = item;
  }

  public final long getPercent()
  {
    return percent;
  }

  /**
   * Stores the downloaded count through the item's setDuration and the total through setFileSize,
   * then recomputes percent; for example, 512 of 2048 gives 100*512/2048 = 25. Nothing is notified
   * here.
   */
  public final void setDownloadedSize(long downloadedSize, long totalSize)
  {
    if (totalSize != 0)
    {
      item.setDuration(downloadedSize);
      item.setFileSize(totalSize);
      this.percent = 100 * downloadedSize / totalSize;
    } else
    {
      // A zero total would divide by zero, so the job is marked failed (3) instead, without
      // telling the listener.
      Logger.error("AbstractDownloadJob" + "setDownloadedSize set failed id" + " setDownloadSize");
      this.state = 3; // 失败
    }
  }

  /**
   * Leaves the item's sizes alone and copies the percent into the item through setEpisode.
   */
  public final void updateDownloadedSize(long downloadedSize, long totalSize)
  {
    if (totalSize != 0)
    {
      this.percent = 100 * downloadedSize / totalSize;
      item.setEpisode((int) percent);
      // Progress reaches the listener only while the state is exactly 5; in state 1, which resume
      // sets, no onProgress is sent.
      if (listener != null && this.state == 5)
        listener.onProgress(this);
    } else
    {
      Logger.error("setDownloadedSize set failed id" + " updateloadSize");
      this.state = 3; // 失败
    }
  }

  public final void setListener(DownloadJobListener listener)
  {
    this.listener = listener;
  }

  public final void resume()
  {
    if (listener != null)
    {
      this.state = 1; // 下载中
      listener.onResumed(this);
    }
  }

  public final void pause()
  {
    if (listener != null)
    {
      this.state = 2; // 暂停
      listener.onPaused(this);
    }
  }

  public final void finish()
  {
    if (listener != null)
    {
      this.state = 4; // 完成
      listener.onFinished(this);
    }
  }

  public final void cancel()
  {
    if (listener != null)
    {
      this.state = 8; // 取消
      listener.onCancelled(this);
    }
  }

  public final void fail()
  {
    if (listener != null)
    {
      Logger.error("AbstractDownloadJob" + "notifyDownloadFailure set failed id" + " notifyDownloadFiled");
      this.state = 3; // 失败
      listener.onFailed(this);
    }
  }

  public final void reset()
  {
    if (listener != null)
    {
      this.state = 0; // 重置
      listener.onReset(this);
    }
  }

  public final void autoCancel()
  {
    if (listener != null)
    {
      this.state = 9; // 自动取消
      listener.onAutoCancelled(this);
    }
  }

  public final long getTotalSize()
  {
    return totalSize;
  }

  public final void setTotalSize(long totalSize)
  {
    this.totalSize = totalSize;
  }

  public final int getState()
  {
    return state;
  }

  public final void setState(int state)
  {
    this.state = state;
  }


  public final void setStopped(boolean stopped)
  {
    this.stopped = stopped;
  }

  public final boolean isStopped()
  {
    return stopped;
  }


  public final String getExtension()
  {
    return extension;
  }

  public final void setExtension(String extension)
  {
    this.extension = extension;
  }

}
