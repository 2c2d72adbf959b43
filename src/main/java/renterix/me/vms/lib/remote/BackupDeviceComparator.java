/*
 * Sorts backup-device entries for LibraryListRpc.getBackupDevices. Names compare alphabetically,
 * ignoring case, and any entry named "others" is pushed to the end.
 */
package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;

final class BackupDeviceComparator implements Comparator {
    final LibraryListRpc owner;

    BackupDeviceComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // Example: "apple" vs "Banana" is negative, and "others" vs "Zed" gives 1. A null
        // deviceName throws NullPointerException in compareToIgnoreCase only when neither side is
        // "others"; a ClassCastException follows from any other element type.
        PictureModel$PictureBackupDevices picturebackupdevices = (PictureModel$PictureBackupDevices) obj;
        PictureModel$PictureBackupDevices picturebackupdevices1 = (PictureModel$PictureBackupDevices) obj1;
        // A device named "others" sorts after all other devices.
        if (!"others".equals(picturebackupdevices.deviceName) && !"others".equals(picturebackupdevices1.deviceName))
            return picturebackupdevices.deviceName.compareToIgnoreCase(picturebackupdevices1.deviceName);
        else if ("others".equals(picturebackupdevices.deviceName))
            return "others".equals(picturebackupdevices1.deviceName) ? 0 : 1;
        else
            return -1;
    }
}
