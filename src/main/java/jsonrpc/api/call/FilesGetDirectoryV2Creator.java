package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$GetDirectoryV2 (its request) from a parcel.
 */
final class FilesGetDirectoryV2Creator implements Parcelable.Creator<Files$GetDirectoryV2> {

    @Override
    public Files$GetDirectoryV2 createFromParcel(Parcel in) {
        return new Files$GetDirectoryV2(in);
    }

    @Override
    public Files$GetDirectoryV2[] newArray(int size) {
        return new Files$GetDirectoryV2[size];
    }
}
