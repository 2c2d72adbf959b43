/*
 * Caches the title view of a grid section header between binds.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

public final class HeaderHolder {
    public TextView headerTitle;
}
