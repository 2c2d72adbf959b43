/*
 * Creator for Sources$GetShares: createFromParcel delegates to its Parcel constructor, and
 * newArray returns an array of nulls of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Sources$GetShares (its request) from a parcel.
 */
final class GetSharesCreator implements Parcelable.Creator<Sources$GetShares> {

    @Override
    public Sources$GetShares createFromParcel(Parcel in) {
        return new Sources$GetShares(in);
    }

    @Override
    public Sources$GetShares[] newArray(int size) {
        return new Sources$GetShares[size];
    }
}
