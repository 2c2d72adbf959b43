package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureCameraModel;

/**
 * Orders camera models case-insensitively by model name.
 */
final class CameraModelComparator implements Comparator {
    final LibraryListRpc owner;

    CameraModelComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PictureModel$PictureCameraModel picturecameramodel = (PictureModel$PictureCameraModel) obj;
        PictureModel$PictureCameraModel picturecameramodel1 = (PictureModel$PictureCameraModel) obj1;
        // When either model is "others", the result is always -1, regardless of argument order.
        if (!"others".equals(picturecameramodel1.deviceModel) && !"others".equals(picturecameramodel.deviceModel))
            return picturecameramodel.deviceModel.compareToIgnoreCase(picturecameramodel1.deviceModel);
        else
            return -1;
    }
}
