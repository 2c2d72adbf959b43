/*
 * Generic create, read, update and delete contract for an entity type T with a Serializable id
 * type; every other DAO interface here extends it.
 */
package renterix.me.dao;

import java.io.Serializable;
import java.util.List;

public interface BaseDao<T, ID extends Serializable>
{
	public T queryById(ID id);

	public T create(T entity);

	public List<T> queryAll();

	public T update(T entity);

	public void deleteById(ID id);

	public void delete(T entity);
}
