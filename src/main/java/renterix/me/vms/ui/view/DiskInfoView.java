/*
 * Compound row for one disk: it inflates widget_disk_info into this LinearLayout and offers
 * setters that write straight into its name text, usage progress bar, remaining-space text and
 * trailing arrow image.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.vms.R;

public class DiskInfoView extends LinearLayout {
    private TextView nameView;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView remainView;

    public DiskInfoView(Context context) {
        this(context, null);
    }

    public DiskInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiskInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflated with this view as root, so the layout's views become children here and
        // findViewById finds them right afterward.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_disk_info,
                this);
        nameView = (TextView) findViewById(R.id.disk_text);
        arrowView = (ImageView) findViewById(R.id.icon_arrow);
        progressBar = (ProgressBar) findViewById(R.id.pb_disk);
        remainView = (TextView) findViewById(R.id.txt_remain_space);
    }

    /**
     * 设置硬盘名称
     *
     * @param text
     */
    public void setDiskName(String text) {
        nameView.setText(text);
    }

    /**
     * 设置硬盘进度最大值
     *
     * @param max
     */
    public void setProgressDiskMax(int max) {
        // Set the maximum before the progress: ProgressBar clamps progress to the current maximum,
        // so a value above the old one would be cut down.
        progressBar.setMax(max);
    }

    public void setProgressDiskProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 设置硬盘剩余空间
     *
     * @param text
     */
    public void setDiskRemain(String text) {
        remainView.setText(text);
    }


    /**
     * set arrow image
     *
     * @param res
     */
    public void setDiskRightArrow(int res) {
        arrowView.setImageResource(res);
    }

    /**
     * set arrow visible
     *
     * @param visible
     */
    public void setDiskRightArrowVisibility(boolean visible) {
        // A hidden arrow uses INVISIBLE, so its space stays reserved and the row layout does not
        // shift.
        arrowView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
