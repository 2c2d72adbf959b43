/*
 * Maps the task-repository interface onto historyDao, with each operation delegated to a single
 * DAO call and no checks or caching of its own.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.util.List;

import renterix.me.model.Genre2;
import renterix.me.vms.lib.api.TaskRepository;

public final class PlayRecordRepository extends ApiImplBase implements TaskRepository {

  public PlayRecordRepository(Context c) {
    super(c);
  }

  @Override
  public final List<Genre2> getTasks() {
    return historyDao.queryAll();
  }

  @Override
  public final void saveTask(Genre2 task) {
    historyDao.create(task);
  }

  @Override
  public final Genre2 findTask(String id) {
    // The id is handed to the DAO's lookup by name.
    return historyDao.findByName(id);
  }

  @Override
  public final void deleteTask(Genre2 task) {
    historyDao.deleteRecord(task);
  }

  @Override
  public final void updateTask(Genre2 task) {
    historyDao.update(task);
  }
}
