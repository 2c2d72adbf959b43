/*
 * Implements Parcelable.Creator so that Android can rebuild PictureModel$PicUploadDetail objects
 * and arrays of them from a parcel.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureModel$PicUploadDetail from a parcel.
 */
final class PicUploadDetailCreator implements Parcelable.Creator<PictureModel$PicUploadDetail> {

    @Override
    public PictureModel$PicUploadDetail createFromParcel(Parcel in) {
        // The PictureModel$PicUploadDetail(Parcel) constructor does the actual reading of the
        // parcel.
        return new PictureModel$PicUploadDetail(in);
    }

    @Override
    public PictureModel$PicUploadDetail[] newArray(int size) {
        // The array is only allocated, so all its slots start as null.
        return new PictureModel$PicUploadDetail[size];
    }
}
