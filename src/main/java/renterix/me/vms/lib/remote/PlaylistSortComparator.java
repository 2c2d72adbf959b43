/*
 * Orders playlists so that pinned ones come first and treats all others as equal.
 */
package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

final class PlaylistSortComparator implements Comparator {
    final SelveVelVideoRepository owner;

    PlaylistSortComparator(SelveVelVideoRepository vidonmevideorepository) {
        owner = vidonmevideorepository;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        SelveVelMode$Playlist playlist = (SelveVelMode$Playlist) obj;
        SelveVelMode$Playlist playlist1 = (SelveVelMode$Playlist) obj1;
        // Stays 0 when both flags match, so a stable sort such as Collections.sort keeps the
        // original order within each group. For example, [a, b*, c*] becomes [b*, c*, a].
        int ret = 0;
        if (!playlist.pinned.booleanValue() && playlist1.pinned.booleanValue()) {
            ret = 1;
        } else if (playlist.pinned.booleanValue() && !playlist1.pinned.booleanValue())
            ret = -1;
        return ret;
    }


}
