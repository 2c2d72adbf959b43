/*
 * Passes list scroll callbacks to HistoryController. One records the last visible index; the other
 * asks the controller whether to load the next page.
 */
package renterix.me.vms.controller;

import renterix.me.vms.pla.lib.internal.e;

final class HistoryScrollListener implements e {
  final HistoryController owner;
  
  HistoryScrollListener(HistoryController controller) {
    owner = controller;
  }
  
  @Override
  public final void a() {
    owner.checkLoadMore();
  }

  @Override
  public final void a(int startIndex, int visibleItemCount) {
    // For example, a start of 10 with 8 rows visible gives 17.
    owner.lastVisibleIndex = ((startIndex + visibleItemCount) - 1);
  }
}
