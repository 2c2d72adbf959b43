/*
 * View references for one LocalVideoAdapter row plus the owning adapter. ThumbnailCallback2 writes
 * loaded bitmaps into thumbnail, whose tag LocalVideoAdapter sets to the video path.
 */
package renterix.me.vms.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.vms.ui.view.FoldingLineTextView;

/**
 * 视频文件的holder
 */
public final class LocalVideoViewHolder {

	ImageView thumbnail;
	public CheckBox checkBox;
	public RelativeLayout row;
	FoldingLineTextView titleView;
	TextView sizeView;
	final LocalVideoAdapter adapter;

	public LocalVideoViewHolder(LocalVideoAdapter adapter) {
		this.adapter = adapter;
	}

}
