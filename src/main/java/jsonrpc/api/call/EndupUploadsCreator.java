/*
 * Creator for PictureLibrary$EndupUploads: the parcel is passed unread to its Parcel constructor,
 * and newArray allocates an array of the requested size with every slot null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a PictureLibrary$EndupUploads (its request) from a parcel.
 */
final class EndupUploadsCreator implements Parcelable.Creator<PictureLibrary$EndupUploads> {

    @Override
    public PictureLibrary$EndupUploads createFromParcel(Parcel in) {
        return new PictureLibrary$EndupUploads(in);
    }

    @Override
    public PictureLibrary$EndupUploads[] newArray(int size) {
        return new PictureLibrary$EndupUploads[size];
    }
}
