/*
 * Creator for Files$GetFileDetails: all parcel reading happens in that class's Parcel constructor.
 * newArray returns an array whose slots are all null, sized as asked.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$GetFileDetails (its request) from a parcel.
 */
final class FilesGetFileDetailsCreator implements Parcelable.Creator<Files$GetFileDetails> {

    @Override
    public Files$GetFileDetails createFromParcel(Parcel in) {
        return new Files$GetFileDetails(in);
    }

    @Override
    public Files$GetFileDetails[] newArray(int size) {
        return new Files$GetFileDetails[size];
    }
}
