/*
 * Creator for ScraperCall$SetVideoScraperPath: the parcel is passed unread to that class's Parcel
 * constructor, which must read in written order. newArray returns an array of nulls of the
 * requested size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ScraperCall$SetVideoScraperPath (its request) from a parcel.
 */
final class SetVideoScraperPathCreator implements Parcelable.Creator<ScraperCall$SetVideoScraperPath> {

    @Override
    public ScraperCall$SetVideoScraperPath createFromParcel(Parcel in) {
        return new ScraperCall$SetVideoScraperPath(in);
    }

    @Override
    public ScraperCall$SetVideoScraperPath[] newArray(int size) {
        return new ScraperCall$SetVideoScraperPath[size];
    }
}
