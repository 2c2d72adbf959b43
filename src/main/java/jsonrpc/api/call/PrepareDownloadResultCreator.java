/*
 * Creator for the nested Files$PrepareDownload$PrepareDownloadResult: the parcel goes unread to
 * its Parcel constructor, which must consume values in the order they were written. newArray
 * returns an array whose slots all start null.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Files$PrepareDownload$PrepareDownloadResult (a call result) from a parcel.
 */
final class PrepareDownloadResultCreator implements Parcelable.Creator<Files$PrepareDownload$PrepareDownloadResult> {

    @Override
    public Files$PrepareDownload$PrepareDownloadResult createFromParcel(Parcel in) {
        return new Files$PrepareDownload$PrepareDownloadResult(in);
    }

    @Override
    public Files$PrepareDownload$PrepareDownloadResult[] newArray(int size) {
        return new Files$PrepareDownload$PrepareDownloadResult[size];
    }
}
