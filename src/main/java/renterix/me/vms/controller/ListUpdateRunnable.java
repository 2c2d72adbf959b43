/*
 * Shows a loaded cast list on the movie detail page, then re-enables the cast grid's more button,
 * packaged as a Runnable so the caller decides where it runs.
 */
package renterix.me.vms.controller;

import java.util.List;

final class ListUpdateRunnable implements Runnable {
    final List items;
    final MovieDetailController page;

    ListUpdateRunnable(MovieDetailController movieDetailController, List list) {
        this.page = movieDetailController;
        this.items = list;
    }

    @Override
    public final void run() {
        this.page.showCasts(this.items);
        this.page.castGrid.setMoreButtonEnabled(true);
    }
}
