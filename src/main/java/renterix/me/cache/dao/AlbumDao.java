/*
 * Contract for Album records that adds a per-album count update and a bulk delete.
 */
package renterix.me.cache.dao;

import renterix.me.model.Album;

public abstract interface AlbumDao extends GenericDao<Album, Integer> {

	public void updateCounts(int idAlbum, int newCount);
	
	public void deleteAll();
}
