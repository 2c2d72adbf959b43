/*
 * Implements Parcelable.Creator so that Android can rebuild PictureModel$PathItemV2 objects and
 * arrays of them from a parcel.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureModel$PathItemV2 from a parcel.
 */
final class PathItemV2Creator implements Parcelable.Creator<PictureModel$PathItemV2> {

    @Override
    public PictureModel$PathItemV2 createFromParcel(Parcel in) {
        // The PictureModel$PathItemV2(Parcel) constructor does the actual reading of the parcel.
        return new PictureModel$PathItemV2(in);
    }

    @Override
    public PictureModel$PathItemV2[] newArray(int size) {
        // The array is only allocated, so all its slots start as null.
        return new PictureModel$PathItemV2[size];
    }
}
