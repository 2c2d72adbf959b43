/*
 * Relays a tap on the history screen's right toolbar button to the fragment's HistoryController,
 * which toggles the filter.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class PlayHistoryClickListener implements View.OnClickListener {
    final PlayHistoryFragment fragment;

    PlayHistoryClickListener(PlayHistoryFragment historyFragment) {
        fragment = historyFragment;
    }

    @Override
    public final void onClick(View view) {

        fragment.historyController.toggleFilter();
    }


}
