/*
 * Binds the generic data-access contract to ScanFilePath entities with Integer ids.
 */
package renterix.me.dao;

import renterix.me.model.ScanFilePath;

public interface ActorDao extends BaseDao<ScanFilePath, Integer>
{
	
}
