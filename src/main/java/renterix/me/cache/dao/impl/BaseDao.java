/*
 * Abstract root for DAO implementations that adds only a protected constructor to GenericDao.
 */
package renterix.me.cache.dao.impl;

import java.io.Serializable;

import renterix.me.cache.dao.GenericDao;

public abstract class BaseDao<T, ID extends Serializable> implements
		GenericDao<T, ID> {

	protected BaseDao() {
	}
}
