/*
 * Applies the base contract to PlayRecord entities, adding a lookup by int and two save variants.
 */
package renterix.me.dao;

import renterix.me.model.PlayRecord;

public interface PlayRecordDao extends BaseDao<PlayRecord, Integer>
{
   public PlayRecord findById(int r);
   
   public void save(PlayRecord record);
   
   public void saveAt(PlayRecord record, int r);
}
