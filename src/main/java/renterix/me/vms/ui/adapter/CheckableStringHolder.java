/*
 * Caches a checkable row's label and check icon so recycled rows skip findViewById, and keeps the
 * adapter that made it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CheckableStringHolder {
	public ImageView checkIcon;
	public TextView label;
	final CheckableStringAdapter adapter;

    CheckableStringHolder(CheckableStringAdapter checkableStringAdapter) {
        this.adapter = checkableStringAdapter;
    }
}
