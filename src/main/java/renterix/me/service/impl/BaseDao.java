/*
 * Gives every interface operation a default, where queries and writes return null and deletions do
 * nothing, so subclasses override only what they support. The context is kept for subclasses.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public abstract class BaseDao<T, ID extends Serializable> implements renterix.me.dao.BaseDao<T, ID> {
	protected Context context;
	protected BaseDao(Context context) {
		this.context = context;
	}

	@Override
	public T queryById(ID id) {
		return null;
	}

	@Override
	public List<T> queryAll() {
		return null;
	}

	@Override
	public T create(T t) {
		return null;
	}

	@Override
	public T update(T t) {
		return null;
	}

	@Override
	public void delete(T cache) {
		
	}

	@Override
	public void deleteById(ID id) {
		
	}
}
