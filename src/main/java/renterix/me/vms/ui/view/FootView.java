/*
 * Footer row that inflates a loading layout into itself and keeps an integer status for callers to
 * read and change; every constructor starts the status at 1.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import renterix.me.phone.vr.R;

public class FootView extends LinearLayout {
	private int status;
	private Context context;

	public FootView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public FootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The byte argument only selects this constructor and its value is not read; it inflates
	 * item_loading instead of the item_loading_mm layout the other constructors use.
	 */
	public FootView(Context context, byte style) {
		super(context);
		this.context = context;
		LayoutInflater.from(this.context).inflate(R.layout.item_loading, this, true);
		setStatus(1);
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.item_loading_mm, this, true);
		setStatus(1);
	}

	/**
	 * 设置状态
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 获取状态
	 */
	public final int getStatus() {
		return status;
	}
}
