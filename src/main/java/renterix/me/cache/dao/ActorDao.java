/*
 * Data-access contract for Actor records keyed by Integer, using only the generic operations.
 */
package renterix.me.cache.dao;

import renterix.me.model.Actor;

public abstract interface ActorDao extends GenericDao<Actor, Integer> {

}
