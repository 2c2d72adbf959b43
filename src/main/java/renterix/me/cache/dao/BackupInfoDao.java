/*
 * Contract for per-server backup summary records, carried as PlayRecord and addressed by server
 * id.
 */
package renterix.me.cache.dao;

import renterix.me.model.PlayRecord;

public abstract interface BackupInfoDao extends GenericDao<PlayRecord, Integer> {
	
	   public PlayRecord findByServerId(int serverId);

	   public void insertRecord(PlayRecord record);
	   
	   public void updateByServerId(PlayRecord record,int serverId);
}
