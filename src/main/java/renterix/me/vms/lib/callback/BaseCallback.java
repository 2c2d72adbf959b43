/*
 * Base contract that most callback interfaces in this package extend: playlist and media-preview
 * lookups that answer through a typed ResultHolder, plus cancelAll() and setListener(), which
 * takes a ManagerCallback.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import renterix.me.vms.lib.manager.ManagerCallback;

public interface BaseCallback {

    void getPlaylists(ResultHolder<List<SelveVelMode$Playlist>> resultHolder, String title);
    void getMediaPreview(ResultHolder<SelveVelMode$AudioAndSubitlePre> resultHolder, String path, String jobBody, int serverHash,
                             String name, String altUrl, String preferredLang, String options);
    void cancelAll();
    void setListener(ManagerCallback callback);
}
