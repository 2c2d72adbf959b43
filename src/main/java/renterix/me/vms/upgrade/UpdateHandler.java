/*
 * Runs the service's delayed steps, reading and writing the service's fields directly. Message 0
 * repeats the upgrade-state query, whose reply lands in the shared VersionCheckCallback. Message 1
 * reruns a version check with the last stored target.
 */
package renterix.me.vms.upgrade;

import android.os.Handler;
import android.os.Message;

import renterix.me.vms.lib.manager.ManagerRegistry;

final class UpdateHandler extends Handler {

    final UpgradeServerService service;

    UpdateHandler(UpgradeServerService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x00:
                // poll the server's upgrade state again
                service.state = 2;
                // As in each request method of the service, the manager is fetched again and the
                // listener is re-registered before the query, because stopUpdate releases the
                // manager and clears the listener.
                service.client = ManagerRegistry.getRecommendManager(service.getApplicationContext(), service);
                service.client.setListener(service);
                service.client.getUpgradeState(service.callback, service.targetVersion, service.targetId);

                break;
            case 0x01:
                service.state = 3;
                // checkUpdate sets state to 0 at once, so the 3 set above does not last past this
                // call.
                service.checkUpdate(service.targetVersion, service.targetId);

                break;
        }
    }
}
