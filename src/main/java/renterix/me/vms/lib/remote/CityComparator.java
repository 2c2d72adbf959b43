package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureCitys;

/**
 * Orders cities case-insensitively, meant to push "others" aside.
 */
final class CityComparator implements Comparator {
    final LibraryListRpc owner;

    CityComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        PictureModel$PictureCitys picturecitys = (PictureModel$PictureCitys) obj;
        PictureModel$PictureCitys picturecitys1 = (PictureModel$PictureCitys) obj1;
        // When either name is "others", -1 is returned regardless of argument order, so this
        // ordering is not antisymmetric. Placement of "others" depends on the sort's comparisons,
        // and the sort may throw IllegalArgumentException. A null city name throws.
        if (!"others".equals(picturecitys.cityName) && !"others".equals(picturecitys1.cityName))
            return picturecitys.cityName.compareToIgnoreCase(picturecitys1.cityName);
        else
            return -1;
    }
}
