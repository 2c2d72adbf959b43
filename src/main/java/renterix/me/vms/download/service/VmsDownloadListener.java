/*
 * Receives the download library's job callbacks and turns them into EventBus posts such as
 * "update_download", "waiting_failed" or "delete_download", each carrying the job. Finish and
 * progress callbacks do more when the job's state is not 8: they also call the shared service's
 * pauseDownload(null), which drops the queue head and starts the next eligible running task.
 */
package renterix.me.vms.download.service;

import org.selvevel.download.AbstractDownloadJob;
import org.selvevel.download.DownloadJobListener;
import org.selvevel.core.event.EventBus;
import org.selvevel.core.task.StartManager;

final class VmsDownloadListener implements DownloadJobListener {
  final VmsDownloadService service;

  VmsDownloadListener(VmsDownloadService service) {
    this.service = service;
  }

  @Override
  public final void onFinished(AbstractDownloadJob item) {
    // A state of 8 is ignored entirely. Otherwise the success work is posted to StartManager, and
    // with no instance it is skipped and no success event is sent.
    if (item.getState() != 8) {
    	service.pauseDownload(null);
      StartManager weak = StartManager.getInstance();
      if (weak == null) {
        return;
      }
      weak.post(new DownloadSuccessTask(this, item));
    }
  }

@Override
public final void onResumed(AbstractDownloadJob item) {
	if (item.getState() != 8) {
    EventBus.getInstance().post("start_download", item);
	}
}

@Override
public final void onProgress(AbstractDownloadJob item) {
	if (item.getState() != 8) {
		// Runs on every progress callback, before the update event is posted.
		service.pauseDownload(null);
		EventBus.getInstance().post("update_download", item);
	}
}
  @Override
  public final void onAutoCancelled(AbstractDownloadJob item) {
    // Auto-cancel and failure post the same event.
    EventBus.getInstance().post("waiting_failed", item);
  }

  @Override
  public final void onPaused(AbstractDownloadJob item) {
    EventBus.getInstance().post("update_download", item);
  }

  @Override
  public final void onReset(AbstractDownloadJob item) {
    EventBus.getInstance().post("update_download", item);
  }

  @Override
  public final void onCancelled(AbstractDownloadJob item) {
    EventBus.getInstance().post("delete_download", item);
  }

  @Override
  public final void onFailed(AbstractDownloadJob item) {
    EventBus.getInstance().post("waiting_failed", item);
  }
}
