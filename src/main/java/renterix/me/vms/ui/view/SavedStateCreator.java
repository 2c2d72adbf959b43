/*
 * createFromParcel hands the parcel to IndicatorView$SavedState's parcel constructor, and newArray
 * makes an empty array of the requested size.
 */
package renterix.me.vms.ui.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an IndicatorView's saved state from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<IndicatorView$SavedState> {

	@Override
	public IndicatorView$SavedState createFromParcel(Parcel in) {
		return new IndicatorView$SavedState(in);
	}

	@Override
	public IndicatorView$SavedState[] newArray(int size) {
		return new IndicatorView$SavedState[size];
	}
}
