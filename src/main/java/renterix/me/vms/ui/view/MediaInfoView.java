/*
 * Row view that inflates vw_medianfo into itself and exposes setters for its name label and
 * trailing arrow image; the cached views exist once any constructor finishes.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * 自定义内容view
 */
public class MediaInfoView extends RelativeLayout {
	private TextView nameText;
	private ImageView rightArrow;

	public MediaInfoView(Context context) {
		// Each shorter constructor delegates down to the three-argument one, so inflation runs
		// exactly once.
		this(context, null);
	}

	public MediaInfoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Passing this as the root attaches the inflated children directly to this layout.
		LayoutInflater.from(getContext()).inflate(
				R.layout.vw_medianfo, this);
		nameText = (TextView) findViewById(R.id.vw_mediainfo_name_textview);
		rightArrow = (ImageView) findViewById(R.id.vw_mediainfo_edit_rightarrow);
	}

	public void setDiskName(String name) {
		nameText.setText(name);
	}

	public void setDiskRightArrow(int resid) {
		rightArrow.setImageResource(resid);
	}

	public void setDiskRightArrowVisibility(boolean isShow) {
		// INVISIBLE rather than GONE keeps the arrow's space, so the name text does not shift when
		// the arrow is hidden.
		rightArrow.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
	}

}
