/*
 * createFromParcel hands the whole parcel to the PictureLibrary$CheckUploadList Parcel
 * constructor, which must read it in the order it was written. newArray only sizes an empty array.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureLibrary$CheckUploadList (its request) from a parcel.
 */
final class CheckUploadListCreator implements Parcelable.Creator<PictureLibrary$CheckUploadList> {

    @Override
    public PictureLibrary$CheckUploadList createFromParcel(Parcel in) {
        return new PictureLibrary$CheckUploadList(in);
    }

    @Override
    public PictureLibrary$CheckUploadList[] newArray(int size) {
        return new PictureLibrary$CheckUploadList[size];
    }
}
