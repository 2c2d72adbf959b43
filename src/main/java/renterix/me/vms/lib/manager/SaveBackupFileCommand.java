/*
 * Adds one MediaSource through the network service and records true in the shared holder.
 */
package renterix.me.vms.lib.manager;

import renterix.me.model.MediaSource;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class SaveBackupFileCommand extends BaseCommand<Boolean> {
	final BackupFileManager manager;
	final MediaSource backupFile;
	final ResultHolder<Boolean> resultHolder;

	SaveBackupFileCommand(BackupFileManager manager, FailureCallback listener,
						  ResultHolder<Boolean> callback, String commandName, MediaSource backupFile,
						  ResultHolder<Boolean> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.backupFile = backupFile;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		manager.getNetworkService().addPicture(backupFile);
		// Set only after addPicture returns; if it throws, the holder keeps its prior value and
		// run() calls onCommandFailed with "saveBackupFile".
		resultHolder.result = true;
	}
}
