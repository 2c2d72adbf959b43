/*
 * Creator for Sources$DeleteShare: createFromParcel delegates all reading to that class's Parcel
 * constructor, and newArray returns an array of nulls of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sources$DeleteShare (its request) from a parcel.
 */
final class DeleteShareCreator implements Parcelable.Creator<Sources$DeleteShare> {

    @Override
    public Sources$DeleteShare createFromParcel(Parcel in) {
        return new Sources$DeleteShare(in);
    }

    @Override
    public Sources$DeleteShare[] newArray(int size) {
        return new Sources$DeleteShare[size];
    }
}
