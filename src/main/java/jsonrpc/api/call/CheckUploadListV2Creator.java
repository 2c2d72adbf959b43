/*
 * Creator for PictureLibrary$CheckUploadListV2: the parcel goes straight to its Parcel
 * constructor, which must read the values in the order they were written. newArray gives an array
 * of nulls.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureLibrary$CheckUploadListV2 (its request) from a parcel.
 */
final class CheckUploadListV2Creator implements Parcelable.Creator<PictureLibrary$CheckUploadListV2> {

    @Override
    public PictureLibrary$CheckUploadListV2 createFromParcel(Parcel in) {
        return new PictureLibrary$CheckUploadListV2(in);
    }

    @Override
    public PictureLibrary$CheckUploadListV2[] newArray(int size) {
        return new PictureLibrary$CheckUploadListV2[size];
    }
}
