/*
 * Adds one lookup of a LastPlayedFile by file id, path and two ints.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.VideoModel$LastPlayedFile;

public interface PlayedCallback extends BaseCallback {

    void getLastPlayed(ResultHolder<VideoModel$LastPlayedFile> resultHolder, int fileId, String path, int n1, int n2);
}
