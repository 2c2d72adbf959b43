/*
 * Applies the base contract to VideoInfo entities, adding a lookup by parent id and a set of
 * names.
 */
package renterix.me.dao;

import java.util.HashSet;
import java.util.List;

import renterix.me.model.VideoInfo;

public interface GenreDao extends BaseDao<VideoInfo, Integer>
{
	public List<VideoInfo> findByParent(int parentId);
	
	public HashSet<String> listNames();
}
