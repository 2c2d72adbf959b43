/*
 * Stand-in for the discontinued Umeng update SDK (not served by any registry): the update-check
 * callback. Nothing here checks for updates, so no update is ever reported.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
