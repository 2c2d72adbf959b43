/*
 * Starts a backup through the cache service with a device id, root folder, backup folder and int
 * mode, and stores the Boolean it returns in the shared holder.
 */
package renterix.me.vms.lib.manager;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class SetBackupRootFolderCommand extends BaseCommand<Boolean> {
	final PictureManager2 manager;
	final String deviceId;
	final String rootFolder;
	final String backupFolder;
	final int mode;
	final ResultHolder<Boolean> resultHolder;

	SetBackupRootFolderCommand(PictureManager2 manager, FailureCallback listener,
							   ResultHolder<Boolean> callback, String commandName, String deviceId,
							   String rootFolder, String backupFolder, int mode, ResultHolder<Boolean> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.deviceId = deviceId;
		this.rootFolder = rootFolder;
		this.backupFolder = backupFolder;
		this.mode = mode;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		// Unlike the other Boolean commands here, the result is whatever startBackup returns
		// rather than a fixed true.
		resultHolder.result = manager.getCacheService().startBackup(deviceId, rootFolder, backupFolder,
				mode);
	}
}
