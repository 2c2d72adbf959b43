/*
 * Routes folders found by ScanUtil into a MediaScanTask's progress stream, so they reach
 * onScanProgress on the main thread.
 */
package renterix.me.vms.local;

import renterix.me.model.Directory;

final class ScanResultForwarder implements ScanListener {
    final MediaScanTask scanTask;

    ScanResultForwarder(MediaScanTask scanTask) {
        this.scanTask = scanTask;
    }

    @Override
    public final void onItemFound(Directory item) {
        scanTask.publishItem(new Directory[]{item});
    }
}
