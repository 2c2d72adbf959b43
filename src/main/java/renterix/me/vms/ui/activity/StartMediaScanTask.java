/*
 * Runnable that asks MediaScanService to run a video scan over the splash activity's scan paths.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;

import java.util.ArrayList;

import renterix.me.vms.local.MediaScanService;

final class StartMediaScanTask implements Runnable {
    final SplashActivity activity;

    StartMediaScanTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    public final void run() {
        Intent intent = new Intent(this.activity, MediaScanService.class);
        intent.setAction("action.video");
        intent.putExtra("videotag", true);
        // The paths are copied into a new ArrayList, which the extra requires, so changes to
        // scanPaths after this point do not alter the request.
        intent.putStringArrayListExtra("action.entry", new ArrayList(this.activity.scanPaths));
        this.activity.startService(intent);
    }
}
