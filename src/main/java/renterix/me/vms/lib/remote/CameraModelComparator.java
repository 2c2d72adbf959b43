/*
 * Orders camera-model entries for LibraryListRpc.getCameraModels alphabetically by deviceModel,
 * ignoring case, with the "others" model placed last.
 */
package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureCameraModel;

final class CameraModelComparator implements Comparator {
    final LibraryListRpc owner;

    CameraModelComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // Example: "canon" vs "Nikon" gives a negative result, "others" vs "canon" gives 1,
        // "canon" vs "others" gives -1, and two "others" entries compare equal.
        PictureModel$PictureCameraModel picturecameramodel = (PictureModel$PictureCameraModel) obj;
        PictureModel$PictureCameraModel picturecameramodel1 = (PictureModel$PictureCameraModel) obj1;
        // A model named "others" is ordered after every other model.
        if (!"others".equals(picturecameramodel1.deviceModel) && !"others".equals(picturecameramodel.deviceModel))
            return picturecameramodel.deviceModel.compareToIgnoreCase(picturecameramodel1.deviceModel);
        else
            return "others".equals(picturecameramodel.deviceModel) ? ("others".equals(picturecameramodel1.deviceModel) ? 0 : 1) : -1;
    }
}
