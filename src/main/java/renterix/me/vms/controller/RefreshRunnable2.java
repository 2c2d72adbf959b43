/*
 * Runs MovieController's pull-to-refresh reload with no view; MovieController posts it 200 ms
 * after certain app events.
 */
package renterix.me.vms.controller;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshRunnable2 implements Runnable {

    final MovieController controller;

    RefreshRunnable2(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.onRefresh((PullToRefreshBase) null);
    }
}
