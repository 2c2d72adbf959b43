package renterix.me.vms.lib.api;

import renterix.me.model.PlayRecord;

/**
 * Stores play records keyed by media id.
 */
public interface PlaylistService extends BaseService{
	
	PlayRecord getPlayRecord(final int mediaId);
	
	void savePlayRecord(final PlayRecord playRecord);
	
	/**
	 * Updates a record together with a count.
	 */
	void updatePlayRecord(final PlayRecord playRecord, int count);

}
