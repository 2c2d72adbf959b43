/*
 * Creator for RecentlyTimes$Model: createFromParcel delegates all reading to its Parcel
 * constructor, in written order, and newArray returns a null-filled array of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RecentlyTimes$Model (its result) from a parcel.
 */
final class RecentlyTimesModelCreator implements Parcelable.Creator<RecentlyTimes$Model> {

    @Override
    public RecentlyTimes$Model createFromParcel(Parcel in) {
        return new RecentlyTimes$Model(in);
    }

    @Override
    public RecentlyTimes$Model[] newArray(int size) {
        return new RecentlyTimes$Model[size];
    }
}
