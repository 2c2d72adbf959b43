/*
 * Sorts the city list returned by LibraryListRpc.getCities so that city names run in
 * case-insensitive alphabetical order.
 */
package renterix.me.vms.lib.remote;

import java.util.Comparator;

import jsonrpc.api.call.model.PictureModel$PictureCitys;

final class CityComparator implements Comparator {
    final LibraryListRpc owner;

    CityComparator(LibraryListRpc librarylistrpc) {
        owner = librarylistrpc;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        // Example: "berlin" vs "Amsterdam" is positive, since compareToIgnoreCase puts "amsterdam"
        // first, and a list of Paris, others, lyon sorts to lyon, Paris, others.
        PictureModel$PictureCitys picturecitys = (PictureModel$PictureCitys) obj;
        PictureModel$PictureCitys picturecitys1 = (PictureModel$PictureCitys) obj1;
        // An entry named "others" sorts after every other city; two such entries compare equal.
        // A null city name throws.
        if (!"others".equals(picturecitys.cityName) && !"others".equals(picturecitys1.cityName))
            return picturecitys.cityName.compareToIgnoreCase(picturecitys1.cityName);
        else if ("others".equals(picturecitys.cityName) && "others".equals(picturecitys1.cityName))
            return 0;
        else if ("others".equals(picturecitys.cityName))
            return 1;
        else
            return -1;
    }
}
