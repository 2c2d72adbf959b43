/*
 * Creator for SelveVel$GetDirectoryV2: reading is left entirely to its Parcel constructor, in
 * written order. newArray returns an array of nulls of the requested size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SelveVel$GetDirectoryV2 (its request) from a parcel.
 */
final class GetDirectoryV2Creator implements Parcelable.Creator<SelveVel$GetDirectoryV2> {

    @Override
    public SelveVel$GetDirectoryV2 createFromParcel(Parcel in) {
        return new SelveVel$GetDirectoryV2(in);
    }

    @Override
    public SelveVel$GetDirectoryV2[] newArray(int size) {
        return new SelveVel$GetDirectoryV2[size];
    }
}
