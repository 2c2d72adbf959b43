/*
 * Lifecycle events for a download, passed to Vmfdownload.ntCreatDownload; only failure carries a
 * value, an int error code.
 */
package org.selvevel.player;

public interface Vmfdownload$IDownloadCallback {
        public void OnDownloadStarted(String name);
        public void OnDownloadStoped();
        public void OnDownloadPaused();
        public void OnDownloadResumed();
        public void OnDownloadFinished();
        public void OnDownloadFailed(int error);
}
