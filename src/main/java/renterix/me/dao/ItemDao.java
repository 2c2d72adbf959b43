/*
 * Applies the base contract to MediaSource entities, adding a parent lookup and removal by name or
 * by index.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.model.MediaSource;

public interface ItemDao extends BaseDao<MediaSource, Integer>
{
	public List<MediaSource> findByParent(int parentId);
	
	public void removeByName(String itemName);
	
	public void deleteByIndex(int index);
}
