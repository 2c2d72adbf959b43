/*
 * Saved view state that adds the selected indicator index to the superclass state.
 */
package renterix.me.vms.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class IndicatorView$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<IndicatorView$SavedState> CREATOR = new SavedStateCreator();
    /** 保存选中指示器的索引 */
    public int position;

    public IndicatorView$SavedState(Parcel in) {
        // The superclass state is read first to match writeToParcel, which writes the index after
        // it.
        super(in);
        this.position = in.readInt();
    }

    public IndicatorView$SavedState(Parcelable superState, int p) {
        super(superState);
        this.position = p;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
    }
}
