/*
 * View references for one DriveAdapter row: name, size text, arrow icon, usage bar and the row
 * that wraps the usage widgets.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Directory文件夹的Holder
 */
final class DriveHolder {

    TextView nameView;
    TextView sizeView;
    ImageView arrow;
    ProgressBar usageBar;
    LinearLayout usageRow;

}
