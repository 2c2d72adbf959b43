/*
 * Media-library management: list libraries by a type String, then rename or enable one by its int
 * libId, both answering Boolean.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

public interface MediaLibraryCallback extends BaseCallback {

    void queryMediaLibraries(ResultHolder<List<SelveVelMode$MediaLibrary>> resultHolder, String optType);

    void renameLibrary(ResultHolder<Boolean> resultHolder, int libId, String name);

    void setLibraryEnabled(ResultHolder<Boolean> resultHolder, int libId);
}
