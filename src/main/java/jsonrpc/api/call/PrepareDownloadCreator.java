/*
 * Creator for Files$PrepareDownload: all reading happens in its Parcel constructor, which must
 * follow the written order. newArray returns an array of nulls of the asked size.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$PrepareDownload (its request) from a parcel.
 */
final class PrepareDownloadCreator implements Parcelable.Creator<Files$PrepareDownload> {

    @Override
    public Files$PrepareDownload createFromParcel(Parcel in) {
        return new Files$PrepareDownload(in);
    }

    @Override
    public Files$PrepareDownload[] newArray(int size) {
        return new Files$PrepareDownload[size];
    }
}
