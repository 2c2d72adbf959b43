/*
 * Turns the list of media libraries into section titles for the search result adapter, keyed by
 * libraryId.
 */
package renterix.me.vms.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class LibraryListCallback extends ResultHolder<List<SelveVelMode$MediaLibrary>> {
    final SearchController controller;

    LibraryListCallback(SearchController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Nothing changes when the reply is null or empty, or when the adapter does not exist yet,
        // so the old titles stay.
        if (this.result != null && this.result.size() > 0 && this.controller.resultAdapter != null) {
            this.controller.resultAdapter.clearSectionTitles();
            Map<Integer, String> map = new HashMap<Integer, String>();
            for (int i = 0; i < this.result.size(); ++i) {
                // Personal libraries without smart classify get no title. Commercial libraries
                // without smart classify take the R.string.guanfang text, and all others use their
                // own name. A later library with the same id overwrites an earlier one in the map.
                if (!this.result.get(i).type.equals("personal") || this.result.get(i).isSmartClassify) {
                    if (this.result.get(i).type.equals("commercial") && !this.result.get(i).isSmartClassify) {
                        String name = this.controller.activity.getResources().getString(R.string.guanfang);
                        map.put(this.result.get(i).libraryId, name);
                        continue;
                    }
                    map.put(this.result.get(i).libraryId, this.result.get(i).name);
                    continue;
                }
            }
            this.controller.resultAdapter.setSectionTitles(map);
        }
    }
}
