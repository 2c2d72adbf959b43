/*
 * Deletes a named folder through the network service and records true in the shared holder.
 */
package renterix.me.vms.lib.manager;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteBackupFileCommand extends BaseCommand<Boolean> {
	final BackupFileManager manager;
	final String fileName;
	final ResultHolder<Boolean> resultHolder;

	DeleteBackupFileCommand(BackupFileManager manager, FailureCallback listener,
							ResultHolder<Boolean> callback, String commandName, String fileName,
							ResultHolder<Boolean> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.fileName = fileName;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		manager.getNetworkService().deleteFolder(fileName);
		// Reached only when deleteFolder returns without throwing; on an exception result stays
		// unset and run() reports the failure instead.
		resultHolder.result = true;
	}
}
