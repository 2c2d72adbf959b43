/*
 * Contract for movie records, typed here as Genre, using only the generic operations.
 */
package renterix.me.cache.dao;

import renterix.me.model.Genre;

public abstract interface MovieDao extends GenericDao<Genre, Integer> {

}
