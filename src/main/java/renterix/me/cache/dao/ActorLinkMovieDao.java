/*
 * Contract for actor-to-movie link rows passed as raw Maps, with a lookup of actor ids per movie.
 */
package renterix.me.cache.dao;

import java.util.List;
import java.util.Map;

public abstract interface ActorLinkMovieDao extends GenericDao<Map, Integer> {
	
	public List<Integer> findActorIds(Integer movieId);
}
