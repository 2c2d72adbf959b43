/*
 * Contract for share-server entries carried as VideoInfo, listable by type or as a set of
 * addresses.
 */
package renterix.me.cache.dao;

import java.util.HashSet;
import java.util.List;

import renterix.me.model.VideoInfo;

public abstract interface ShareServerDao extends GenericDao<VideoInfo,Integer> {

	public List<VideoInfo> findAllByType(int type);
	public HashSet<String> findAllAddresses();
}
