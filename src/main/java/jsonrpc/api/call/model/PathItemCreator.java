/*
 * Implements Parcelable.Creator so that Android can rebuild PictureModel$PathItem objects and
 * arrays of them from a parcel.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureModel$PathItem from a parcel.
 */
final class PathItemCreator implements Parcelable.Creator<PictureModel$PathItem> {

    @Override
    public PictureModel$PathItem createFromParcel(Parcel in) {
        // The PictureModel$PathItem(Parcel) constructor does the actual reading of the parcel.
        return new PictureModel$PathItem(in);
    }

    @Override
    public PictureModel$PathItem[] newArray(int size) {
        // The array is only allocated, so all its slots start as null.
        return new PictureModel$PathItem[size];
    }
}
