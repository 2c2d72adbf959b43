/*
 * Creator for Limit$Limits: the parcel is passed to its Parcel constructor unread, and newArray
 * returns a null-filled array of the given size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Limit$Limits (its request) from a parcel.
 */
final class LimitsCreator implements Parcelable.Creator<Limit$Limits> {

    @Override
    public Limit$Limits createFromParcel(Parcel in) {
        return new Limit$Limits(in);
    }

    @Override
    public Limit$Limits[] newArray(int size) {
        return new Limit$Limits[size];
    }
}
