/*
 * Applies the base contract to VideoRecord entities, adding folder-, path- and name-based queries,
 * a folder count and bulk deletes.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.model.VideoRecord;

public interface VideoRecordDao extends BaseDao<VideoRecord, Integer>
{
	public List<VideoRecord> findAllByFolder(String folderName);
	
	public List<VideoRecord> listAll();
	
	public VideoRecord findByPath(String videoPath);	
	
	public VideoRecord findFirstByName(String videoName);

	public void clearAll();
	
	/**
	 * The count comes back as a long rather than a list.
	 */
	public long countByFolder(String folderName);
	
	public void deleteByPath(String videoPath);
	
	/**
	 * Returns only path strings for the folder, not whole records.
	 */
	public List<String> listPathsByFolder(String folderName);
	
	public List<VideoRecord> findByKeyword(String name);
	
	public void removeByFolder(String r);
}
