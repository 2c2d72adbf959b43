/*
 * Creator for Sources$GetDirectory: createFromParcel passes the parcel to its Parcel constructor,
 * which reads in written order, and newArray returns a null-filled array of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sources$GetDirectory (its request) from a parcel.
 */
final class SourcesGetDirectoryCreator implements Parcelable.Creator<Sources$GetDirectory> {

    @Override
    public Sources$GetDirectory createFromParcel(Parcel in) {
        return new Sources$GetDirectory(in);
    }

    @Override
    public Sources$GetDirectory[] newArray(int size) {
        return new Sources$GetDirectory[size];
    }
}
