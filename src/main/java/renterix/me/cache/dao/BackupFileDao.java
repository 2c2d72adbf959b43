/*
 * Contract for backup-file entries carried as MediaSource, which can be queried, deleted and
 * marked by server or bucket id.
 */
package renterix.me.cache.dao;

import java.util.List;

import renterix.me.model.MediaSource;

public abstract interface BackupFileDao extends GenericDao<MediaSource, Integer> {
	
	   public List<MediaSource> findByServerId(int serverId);
	   
	   public void deleteByBucketId(String bucketId);

	   public void setStateByServerId(int serverId);
}
