/*
 * Creator for SelveVel$GetDirectory: the parcel goes unread to its Parcel constructor, which must
 * read it in written order. newArray sizes an array of nulls.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SelveVel$GetDirectory (its request) from a parcel.
 */
final class GetDirectoryCreator implements Parcelable.Creator<SelveVel$GetDirectory> {

    @Override
    public SelveVel$GetDirectory createFromParcel(Parcel in) {
        return new SelveVel$GetDirectory(in);
    }

    @Override
    public SelveVel$GetDirectory[] newArray(int size) {
        return new SelveVel$GetDirectory[size];
    }
}
