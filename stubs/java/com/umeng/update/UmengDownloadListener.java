/*
 * Stand-in for the discontinued Umeng update SDK: the download callback of an app update. It is
 * never called, as the stand-in reports no update.
 */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
