/*
 * Creator for Sources$ModifyShare: createFromParcel hands the parcel to that class's Parcel
 * constructor, and newArray returns an array of nulls of the requested size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sources$ModifyShare (its request) from a parcel.
 */
final class ModifyShareCreator implements Parcelable.Creator<Sources$ModifyShare> {

    @Override
    public Sources$ModifyShare createFromParcel(Parcel in) {
        return new Sources$ModifyShare(in);
    }

    @Override
    public Sources$ModifyShare[] newArray(int size) {
        return new Sources$ModifyShare[size];
    }
}
