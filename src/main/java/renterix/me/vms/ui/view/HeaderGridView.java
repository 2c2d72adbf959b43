/*
 * GridView that keeps child clipping off and, when header items exist, wraps the adapter in a
 * HeaderAdapter. onMeasure passes the measured column count on to that adapter, so header rows
 * follow the grid's number of columns.
 */
package renterix.me.vms.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HeaderGridView extends GridView {

	private ArrayList<HeaderItem> headers = new ArrayList<HeaderItem>();

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// This calls the superclass directly because this class's own setClipChildren ignores
		// every call.
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setClipChildren(false);
	}

	public HeaderGridView(Context context) {
		super(context);
		super.setClipChildren(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The count is read after super.onMeasure because GridView works out its columns while
		// measuring.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		if (adapter != null && adapter instanceof HeaderAdapter) {
			((HeaderAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	/**
	 * Left empty so clipping stays off whatever later callers or layout attributes request.
	 */
	@Override
	public void setClipChildren(boolean clipChildren) {
	}


	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers, the adapter is used unwrapped.
		if (headers.size() > 0) {
			HeaderAdapter mAdapter = new HeaderAdapter(headers, adapter);
			int numcolumns = getNumColumns();
			// A count of 1 or less is not passed on here; onMeasure supplies the measured count
			// later.
			if (numcolumns > 1) {
				mAdapter.setNumColumns(numcolumns);
			}
			super.setAdapter(mAdapter);
		} else {
			super.setAdapter(adapter);
		}
	}
}
