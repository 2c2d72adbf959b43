/*
 * Contract for picture grouping rows carried as VideoRecord. They are found by file id, date name
 * or city, counted per city, and have their progress reset in bulk.
 */
package renterix.me.cache.dao;

import java.util.List;

import renterix.me.model.VideoRecord;

public abstract interface PictureTempDao extends GenericDao<VideoRecord, Integer> {

	public VideoRecord findByFileId(Integer idFile);

	public VideoRecord findByDateName(String dateName);

	public List<VideoRecord> findAllByDateName(String dateName);

	public List<VideoRecord> findAllPictures();
	
	public List<VideoRecord> findByCity(String city);
	
	public long countByCity(String dateName);
	
	public void resetProgress(int count);
}
