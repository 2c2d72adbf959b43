/*
 * Filters the media-library reply into the controller's mediaLibraries and reports how many were
 * kept to Umeng analytics; refreshMediaLibraries draws the grid later.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import renterix.me.vms.lib.callback.ResultHolder;

final class MediaLibrariesCallback extends ResultHolder<List<SelveVelMode$MediaLibrary>> {

    final HomePageController controller;

    MediaLibrariesCallback(HomePageController homePageController) {
        controller = homePageController;
    }

    @Override
    public final void run() {
        if (result != null && result.size() > 0) {
            // A null or empty reply leaves the previous list in place; otherwise a fresh list
            // replaces it.
            controller.mediaLibraries = new ArrayList();
            for(int i = 0; i < result.size(); i++) {
                // Personal libraries are kept only when isSmartClassify is set, and every other
                // type is kept. Example: personal without it, personal with it, and commercial
                // keep two, so the event value is 2.
                if (!((SelveVelMode$MediaLibrary)result.get(i)).type.equals("personal") || ((SelveVelMode$MediaLibrary)result.get(i)).isSmartClassify) controller.mediaLibraries.add(result.get(i));
            }

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("media_library", "media_library_count");
			MobclickAgent.onEventValue(controller.activity, "media_library_count", map, controller.mediaLibraries.size());
        }
    }
}
