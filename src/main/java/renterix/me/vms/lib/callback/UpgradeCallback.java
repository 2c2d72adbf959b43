/*
 * Upgrade requests, each keyed by a String serverHash and int timestamp: check and start answer
 * Boolean, getUpgradeState returns the state model.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

public interface UpgradeCallback extends BaseCallback {
    void checkUpgrade(ResultHolder<Boolean> resultHolder, String serverHash, int timestamp);
    void startUpgrade(ResultHolder<Boolean> resultHolder, String serverHash, int timestamp);
    void getUpgradeState(ResultHolder<SelveVelMode$UpgradeState> resultHolder, String serverHash, int timestamp);
}
