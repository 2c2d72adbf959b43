/*
 * Applies the base contract to Genre2 entities, adding a lookup by name plus record update and
 * delete.
 */
package renterix.me.dao;

import renterix.me.model.Genre2;

public interface SeasonDao extends BaseDao<Genre2, Integer>
{
	public Genre2 findByName(String r);
	
	public void updateRecord(Genre2 record);
	
	public void deleteRecord(Genre2 record);
}
