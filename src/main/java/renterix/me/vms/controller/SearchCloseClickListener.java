/*
 * Exit button handler. It hides the soft keyboard for the tapped view's window, then finishes the
 * activity.
 */
package renterix.me.vms.controller;

import android.view.View;

    final class SearchCloseClickListener implements android.view.View.OnClickListener {
        final SearchListController owner;

        SearchCloseClickListener(SearchListController controller) {
            owner = controller;
        }

        @Override
        public final void onClick(View view) {
            owner.hideKeyboard(view);
            owner.activity.finish();
        }
    }
