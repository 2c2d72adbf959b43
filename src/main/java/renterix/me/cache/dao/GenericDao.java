/*
 * Shared create, read, update and delete contract for every DAO, typed by entity and a
 * Serializable id.
 */
package renterix.me.cache.dao;

import java.io.Serializable;
import java.util.List;

public interface GenericDao<T, ID extends Serializable> {


	    T insert(T paramT);
	    
	    T update(T paramT);
	    
	    void delete(T paramT);

	    void deleteById(ID paramID);

	    T findById(ID paramID);
   
	    List<T> findAll();

}
