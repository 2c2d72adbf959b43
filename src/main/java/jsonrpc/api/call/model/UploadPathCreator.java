/*
 * Lets Android rebuild PictureModel$UploadPath objects from a Parcel by calling its Parcel
 * constructor, and makes typed arrays for them.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureModel$UploadPath from a parcel.
 */
final class UploadPathCreator implements Parcelable.Creator<PictureModel$UploadPath> {

    @Override
    public PictureModel$UploadPath createFromParcel(Parcel in) {
        return new PictureModel$UploadPath(in);
    }

    @Override
    public PictureModel$UploadPath[] newArray(int size) {
        // The new array's elements all start as null.
        return new PictureModel$UploadPath[size];
    }
}
