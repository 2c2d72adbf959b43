/*
 * Contract for genre-to-movie link rows as raw Maps, with a lookup of genre ids per movie.
 */
package renterix.me.cache.dao;

import java.util.List;
import java.util.Map;

public abstract interface GenreLinkMovieDao extends GenericDao<Map, Integer> {

	public List<Integer> findGenreIds(Integer movieId);
}
