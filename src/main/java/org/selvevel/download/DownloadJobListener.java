/*
 * AbstractDownloadJob calls these with itself as the argument: onProgress from
 * updateDownloadedSize, and the rest from its transition methods after the state code is set.
 */
package org.selvevel.download;

public abstract interface DownloadJobListener {

    public void onProgress(AbstractDownloadJob job);

    public void onResumed(AbstractDownloadJob job);

    public void onPaused(AbstractDownloadJob job);

    public void onCancelled(AbstractDownloadJob job);

    public void onFinished(AbstractDownloadJob job);

    public void onFailed(AbstractDownloadJob job);

    public void onReset(AbstractDownloadJob job);

    public void onAutoCancelled(AbstractDownloadJob job);

}
