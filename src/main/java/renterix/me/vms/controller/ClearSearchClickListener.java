/*
 * Empties the search field when the clear icon is tapped. The null check lets it run before
 * initViews has assigned searchInput, and the emptied text reaches searchWatcher.
 */
package renterix.me.vms.controller;

import android.view.View;

    final class ClearSearchClickListener implements android.view.View.OnClickListener {
        final SearchListController owner;

        ClearSearchClickListener(SearchListController controller) {
            owner = controller;
        }

        @Override
        public final void onClick(View view) {
           if(owner.searchInput != null) {
              owner.searchInput.setText("");
           }
        }
    }
