/*
 * Parcelable.Creator for Sources$AddShare: createFromParcel passes the parcel to its Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sources$AddShare (its request) from a parcel.
 */
final class AddShareCreator implements Parcelable.Creator<Sources$AddShare> {

    @Override
    public Sources$AddShare createFromParcel(Parcel in) {
        return new Sources$AddShare(in);
    }

    @Override
    public Sources$AddShare[] newArray(int size) {
        return new Sources$AddShare[size];
    }
}
