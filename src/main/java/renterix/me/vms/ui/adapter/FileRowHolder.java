/*
 * Caches a media file row's views, looked up once at inflation; parent holds the MediaFileAdapter
 * that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class FileRowHolder
{
	ImageView poster;
	TextView title;
	TextView subtitle;
    TextView path;

	public CheckBox checkBox;
	public LinearLayout selectedBackground;


	final MediaFileAdapter parent;

	public FileRowHolder(MediaFileAdapter parent)
	{
		this.parent = parent;
	}
}
