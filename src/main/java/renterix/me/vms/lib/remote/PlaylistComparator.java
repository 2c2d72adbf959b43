/*
 * Ranks playlists only by their pinned flag.
 */
package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

// Orders pinned playlists before the others.
final class PlaylistComparator implements Comparator {
    final AlbumApiImpl owner;

    PlaylistComparator(AlbumApiImpl albumapiimpl) {
        owner = albumapiimpl;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        SelveVelMode$Playlist playlist = (SelveVelMode$Playlist) obj;
        SelveVelMode$Playlist playlist1 = (SelveVelMode$Playlist) obj1;
        // Unpinned before pinned gives 1, pinned before unpinned gives -1, and equal flags give 0,
        // so a stable sort keeps their order. A null pinned value throws NullPointerException.
        if (!playlist.pinned.booleanValue() && playlist1.pinned.booleanValue())
            return 1;
        return !playlist.pinned.booleanValue() || playlist1.pinned.booleanValue() ? 0 : -1;
    }
}
