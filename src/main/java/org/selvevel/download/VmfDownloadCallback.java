/*
 * Passes events from the native Vmfdownload engine into a VmfDownloadJob: each callback updates
 * the job's state code, stopped flag or related data, and each ends by marking the job ready. Only
 * OnDownloadStarted and OnDownloadResumed reach the listener, through resume(). Pause, finish and
 * failure events change the state with setState alone, so the listener is not told.
 */
package org.selvevel.download;

import org.selvevel.player.Vmfdownload$IDownloadCallback;

import renterix.me.vms.lib.util.Logger;

final class VmfDownloadCallback implements Vmfdownload$IDownloadCallback
{
  final VmfDownloadJob job;

  VmfDownloadCallback(VmfDownloadJob job)
  {
    this.job = job;
  }

  @Override
  public final void OnDownloadStoped()
  {
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadStoped" + job.getState());
    job.setStopped(true);
    job.setReady(true);
  }

  @Override
  public final void OnDownloadStarted(String subtitlePath)
  {
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadStarted " + subtitlePath + "id" + job.downloadId);
    job.getItem().setSubtitlePath(subtitlePath);
    // The extension is requested from the engine by this job's downloadId, so setDownloader must
    // have run first.
    String extension = job.downloader.ntDownloadGetExtension(job.downloadId);
    Logger.debug("AbstractDownloadJob" + "donwmVms extension " + extension);
    job.setExtension(extension);
    job.setStopped(false);
    // States 8, 3, 9 and 7 are kept, so a start event after a cancel or failure does not set the
    // job back to 1.
    if (job.getState() != 8
            && job.getState() != 3
            && job.getState() != 9
            && job.getState() != 7
            )
    {
      job.setState(1);
      job.resume();
    }
    job.setReady(true);
  }

  @Override
  public final void OnDownloadResumed()
  {
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadResumed" + job.getState());
    job.setState(1);
    job.setStopped(false);
    job.resume();
    job.setReady(true);
  }

  @Override
  public final void OnDownloadPaused()
  {
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadPaused" + job.getState());
    // Unlike OnDownloadStarted, this check leaves out 7, so a job in state 7 becomes 2.
    if (job.getState() != 8
            && job.getState() != 3
            && job.getState() != 9
            )
    {
      job.setState(2);
    }
    job.setReady(true);
  }

  @Override
  public final void OnDownloadFinished()
  {
    job.setState(4);
    job.setStopped(true);
    job.setReady(true);
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadFinished");
  }

  @Override
  public final void OnDownloadFailed(int error)
  {
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadFailed" + error);
    Logger.debug("AbstractDownloadJob" + "donwmVms OnDownloadFailed" + job.downloader);
    // Only three engine codes are mapped (-97 to 1, -95 to 4, -94 to 5). Any other code leaves
    // errorCode as start() last set it, 0.
    if (error == -97)
    {
      job.setErrorCode(1);
    }
    if (error == -95)
    {
      job.setErrorCode(4);
    }
    if (error == -94)
    {
      job.setErrorCode(5);
    }
    job.setState(3);
    job.setStopped(true);
    job.setReady(true);
  }
}
