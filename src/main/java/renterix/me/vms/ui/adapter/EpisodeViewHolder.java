/*
 * Holds the checkbox, label and row layout of one EpisodeListAdapter row, plus the adapter that
 * built it. checkBox, label and row are public; adapter is package-level.
 */
package renterix.me.vms.ui.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 前端界面列表栏的holder
 */
public final class EpisodeViewHolder {

	public CheckBox checkBox;
	public TextView label;
	public RelativeLayout row;// 行区域控制
	final EpisodeListAdapter adapter;

	public EpisodeViewHolder(EpisodeListAdapter adapter) {
		this.adapter = adapter;
	}

}
