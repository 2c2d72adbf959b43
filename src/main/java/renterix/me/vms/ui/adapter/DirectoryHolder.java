/*
 * Holds the name, count and icon views that DirectoryAdapter fills for one row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Directory文件夹的Holder
 */
final class DirectoryHolder {

	TextView nameView;
	TextView countView;
	ImageView icon;
}
