/*
 * Reads the entries from a BackupManager's library service and stores the MediaItem list in the
 * shared holder; anything execute() throws is reported by BaseCommand.run().
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import renterix.me.model.MediaItem;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class ListQueryCommand extends BaseCommand<List<MediaItem>> {
	final BackupManager manager;
	final ResultHolder<List<MediaItem>> resultHolder;

	ListQueryCommand(BackupManager manager, FailureCallback listener,
					 ResultHolder<List<MediaItem>> callback, String commandName,
					 ResultHolder<List<MediaItem>> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() throws NetworkException {
		// getEntries takes no arguments, so the command carries no query parameters beyond its
		// holder.
		resultHolder.result = manager.getLibraryService().getEntries();
	}
}
