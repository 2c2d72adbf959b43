/*
 * Reads, adds and moves PlayRecord items by int media id; no checked exceptions.
 */
package renterix.me.vms.lib.api;

import renterix.me.model.PlayRecord;

public interface PlaylistService extends BaseService{
	
	PlayRecord getPlaylistItem(final int mediaId);
	
	void addPlaylistItem(final PlayRecord playRecord);
	
	void movePlaylistItem(final PlayRecord playRecord, int count);

}
