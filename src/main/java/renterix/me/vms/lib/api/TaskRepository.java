/*
 * Stores Genre2 records found by a url string; no checked exceptions are declared.
 */
package renterix.me.vms.lib.api;

import java.util.List;

import renterix.me.model.Genre2;

public interface TaskRepository extends BaseService{
	
	Genre2 findTask(String url);
	
	void saveTask(Genre2 task);

	void updateTask(Genre2 task);
	
	void deleteTask(Genre2 task);
	
	List<Genre2> getTasks();

}
