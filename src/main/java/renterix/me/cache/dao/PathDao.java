/*
 * Contract for stored path strings tagged with an integer type, which can be read by type, by
 * exact path and type, or all at once.
 */
package renterix.me.cache.dao;

import java.util.List;

public abstract interface PathDao extends GenericDao<String, Integer> {
	
	public void updatePath(String path, int type);

	public List<String> findPathsByType(int type);

	public String findPath(String path, int type);

	public List<String> findAllPaths();
}
