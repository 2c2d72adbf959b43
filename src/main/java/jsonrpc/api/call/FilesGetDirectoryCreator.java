/*
 * Creator for Files$GetDirectory: createFromParcel delegates reading to that class's Parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$GetDirectory (its request) from a parcel.
 */
final class FilesGetDirectoryCreator implements Parcelable.Creator<Files$GetDirectory> {

    @Override
    public Files$GetDirectory createFromParcel(Parcel in) {
        return new Files$GetDirectory(in);
    }

    @Override
    public Files$GetDirectory[] newArray(int size) {
        return new Files$GetDirectory[size];
    }
}
