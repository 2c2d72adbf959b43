/*
 * Base for SQLite-backed DAOs. Every instance takes the process-wide DatabaseHelper, and each
 * GenericDao method does nothing or returns null until a subclass overrides it.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.cache.DatabaseHelper;

public abstract class DatabaseDao<T, ID extends Serializable> extends
		BaseDao<T, ID> {

	/**
	 * Package-private so that subclasses in this package use it directly. Every DAO instance holds
	 * the same helper object.
	 */
	DatabaseHelper helper;

	public DatabaseDao(Context context) {
		helper = DatabaseHelper.getInstance(context);
	}

	// default no-op implementations, overridden by the concrete DAOs as needed
	public T findById(ID id) {
		// For example, ActorLinkMovieDaoImpl keeps this findById, so calling it there always
		// returns null.
		return null;
	}

	public List<T> findAll() {
		// A subclass that keeps this default returns null, not an empty list, so callers must
		// check for null.
		return null;
	}

	public T insert(T object) {
		return null;
	}

	public T update(T object) {
		return null;
	}

	public void delete(T object) {
	}

	public void deleteById(ID id) {
	}
}
