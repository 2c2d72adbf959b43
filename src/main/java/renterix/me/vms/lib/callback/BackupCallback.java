/*
 * Backup requests; each method takes a ResultHolder typed to its answer: a backup root file for
 * both lookups, a Boolean for saveBackup.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;

public interface BackupCallback extends BaseCallback {
    void getBackupRoot(final ResultHolder<PictureModel$BackupRootFile> resultHolder, String deviceId, int type);

    void getBackupFiles(ResultHolder<PictureModel$BackupRootFile> resultHolder, String optDeviceId, int optType);

    void saveBackup(ResultHolder<Boolean> resultHolder, String name, String deviceId, String rootPath, int type);
}
