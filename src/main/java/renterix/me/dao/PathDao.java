/*
 * Applies the base contract to plain String entities, adding two path lookups.
 */
package renterix.me.dao;

import java.util.List;

public interface PathDao extends BaseDao<String, Integer>
{
	public String findPath(String r);
	
	public List<String> findPaths(int rr);
}
