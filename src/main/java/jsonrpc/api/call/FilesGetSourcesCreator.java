/*
 * Creator for Files$GetSources: createFromParcel passes the parcel to its Parcel constructor, and
 * newArray returns an array of nulls of the requested size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$GetSources (its request) from a parcel.
 */
final class FilesGetSourcesCreator implements Parcelable.Creator<Files$GetSources> {

    @Override
    public Files$GetSources createFromParcel(Parcel in) {
        return new Files$GetSources(in);
    }

    @Override
    public Files$GetSources[] newArray(int size) {
        return new Files$GetSources[size];
    }
}
