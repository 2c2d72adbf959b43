/*
 * Applies the base contract to SongInfo entities, adding name and value lookups and a field
 * update.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.SongInfo;

public interface SubtitleDao extends BaseDao<SongInfo, Integer>
{
	public List<String> findNamesBy(String titleName);
	
	public void updateField(int r, String typeName, int titleNames);
	
	public String findValue(String fieldName);
	
	/**
	 * Yields Directory objects, not the SongInfo entity type that queryAll returns.
	 */
	public List<Directory> listAll();
}
