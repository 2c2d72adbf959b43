/*
 * Callbacks a download options dialog raises: shown, dismissed, and download requested with
 * choices.
 */
package renterix.me.vms.dialog;

public interface DownloadDialogListener {
    public void onDialogDismissed();

    public void onDownloadRequested(String qualityName, int audioIndex, boolean subtitleIsText, String selectedSubtitleName, int selectedSubtitleIndex, long fileSize);

    public void onDialogShown();
}
