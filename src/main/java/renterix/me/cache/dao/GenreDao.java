/*
 * Contract for Genre2 records that adds lookup by name and an explicit genre update.
 */
package renterix.me.cache.dao;

import renterix.me.model.Genre2;

public abstract interface GenreDao extends GenericDao<Genre2, Integer> {

	public Genre2 findByName(String name);

	public void updateGenre(Genre2 genre);
}
