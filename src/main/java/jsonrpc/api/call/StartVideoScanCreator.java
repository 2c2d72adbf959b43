/*
 * Creator for ScraperCall$StartVideoScan: all reading is done by its Parcel constructor, following
 * the written order. newArray returns an array of the asked size with every slot null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ScraperCall$StartVideoScan (its request) from a parcel.
 */
final class StartVideoScanCreator implements Parcelable.Creator<ScraperCall$StartVideoScan> {

    @Override
    public ScraperCall$StartVideoScan createFromParcel(Parcel in) {
        return new ScraperCall$StartVideoScan(in);
    }

    @Override
    public ScraperCall$StartVideoScan[] newArray(int size) {
        return new ScraperCall$StartVideoScan[size];
    }
}
