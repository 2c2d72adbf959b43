/*
 * Adds a MediaSource list lookup and two Boolean-result calls, one taking a String, one a
 * MediaSource.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.MediaSource;

public interface CollectionCallback extends BaseCallback {

    void getCollections(ResultHolder<List<MediaSource>> resultHolder, int opt);
    void deleteBackupFile(ResultHolder<Boolean> resultHolder, String s);
    void saveBackupFile(ResultHolder<Boolean> resultHolder, MediaSource mediaSource);
}
