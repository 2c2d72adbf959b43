/*
 * Fetches the MediaSource items of one source type from the network service and stores the list in
 * the shared ResultHolder; BaseCommand.run() calls execute() and then reports completion or
 * failure.
 */
package renterix.me.vms.lib.manager;

import java.util.List;

import renterix.me.model.MediaSource;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class BackupFilesCommand extends BaseCommand<List<MediaSource>> {
	final BackupFileManager manager;
	final int sourceType;
	final ResultHolder<List<MediaSource>> resultHolder;

	BackupFilesCommand(BackupFileManager manager, FailureCallback listener,
					   ResultHolder<List<MediaSource>> callback, String commandName,
					   int sourceType, ResultHolder<List<MediaSource>> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.sourceType = sourceType;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		// The returned list is stored as is; if getPictureItems throws a runtime exception, result
		// is left untouched and run() reports the failure instead.
		resultHolder.result = manager.getNetworkService().getPictureItems(sourceType);
	}
}
