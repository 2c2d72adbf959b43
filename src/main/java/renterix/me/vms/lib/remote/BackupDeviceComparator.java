package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;

/**
 * Orders backup devices case-insensitively by device name.
 */
final class BackupDeviceComparator implements Comparator {
    final LibraryListRpc owner;

    BackupDeviceComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PictureModel$PictureBackupDevices picturebackupdevices = (PictureModel$PictureBackupDevices) obj;
        PictureModel$PictureBackupDevices picturebackupdevices1 = (PictureModel$PictureBackupDevices) obj1;
        // When either name is "others", the result is always -1, so swapped arguments don't give
        // the opposite sign.
        if (!"others".equals(picturebackupdevices.deviceName) && !"others".equals(picturebackupdevices1.deviceName))
            return picturebackupdevices.deviceName.compareToIgnoreCase(picturebackupdevices1.deviceName);
        else
            return -1;
    }
}
