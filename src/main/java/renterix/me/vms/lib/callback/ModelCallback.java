/*
 * Adds one lookup answering with the PlayRecord for an int vid.
 */
package renterix.me.vms.lib.callback;

import renterix.me.model.PlayRecord;

public interface ModelCallback extends BaseCallback {

    void getPlayRecord(ResultHolder<PlayRecord> holder, int vid);
}
