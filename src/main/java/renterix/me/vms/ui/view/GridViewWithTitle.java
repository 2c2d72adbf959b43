/*
 * Titled block holding a title, a clickable "more" text and a NoScrollGridView, all inflated from
 * one layout into this LinearLayout. Each constructor first reads the gridview_with_title
 * attributes into fields, then builds the views, which apply whichever title, column width and
 * column count were set. Callers then fill the grid through setAdapter and control the "more"
 * button's listener, enabled state and visibility.
 */
package renterix.me.vms.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import renterix.me.phone.vr.R;
import renterix.me.vms.lib.view.NoScrollGridView;

public class GridViewWithTitle extends LinearLayout {
	/**
	 * These are public so callers can reach the child views directly; initViews sets them during
	 * construction.
	 */
	public TextView titleView;
	public TextView moreButton;
	public View footerView;
	private NoScrollGridView gridView;
	private CharSequence titleText;
	/**
	 * Read from styleable index 1, with -1 when the attribute is absent.
	 */
	private int titleStyleRes;
	private int numColumns;
	/**
	 * Dimension resource id that initViews converts to pixels; -1 keeps the layout's own column
	 * width.
	 */
	private int columnWidthRes;

	public GridViewWithTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context,attrs);
		initViews();
	}

	public GridViewWithTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context,attrs);
		initViews();
	}

	/**
	 * Without attributes the fields take readAttributes' defaults, so initViews leaves the grid's
	 * columns as they are.
	 */
	public GridViewWithTitle(Context context) {
		super(context);
		readAttributes(context, null);
		initViews();
	}	

	private void initViews() {
		// Inflating with this view as root attaches the layout here and returns this view, so the
		// lookups below search its new children.
		View v = View.inflate(getContext(), R.layout.mm_classify_line, this);
		titleView = (TextView) v.findViewById(R.id.mm_classify_line_title);
		moreButton = (TextView) v.findViewById(R.id.mm_classify_line_more);
		footerView = v.findViewById(R.id.mm_classify_line_footer);
		moreButton.setClickable(true);
		gridView = (NoScrollGridView) v.findViewById(R.id.mm_classify_line_grid);
		// A null title keeps the text from the layout.
		if(titleText != null) {
			titleView.setText(titleText);
		}
		if(columnWidthRes != -1) {
			gridView.setColumnWidth(v.getResources().getDimensionPixelSize(columnWidthRes));
		}
		if(numColumns != -1) {
			gridView.setNumColumns(numColumns);
		}
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		// Indices 0 to 3 follow the order of the gridview_with_title styleable; missing attributes
		// fall back to null or -1, which initViews treats as unset.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridview_with_title);
		titleText = a.getText(0);
		titleStyleRes = a.getResourceId(1, -1);
		numColumns = a.getInteger(2, -1);
		columnWidthRes = a.getResourceId(3, -1);
		// The TypedArray must be recycled once it has been read.
		a.recycle();
	}

	public void setAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setTitle(String t) {
		titleView.setText(t);
	}
	
	public void setTitle(int res) {
		titleView.setText(res);
	}

	public void setButtonClickListener(android.view.View.OnClickListener listener) {
		moreButton.setOnClickListener(listener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		gridView.setOnItemClickListener(listener);
	}

	/**
	 * 设置MoreButton是否可用
	 */
	public void setMoreButtonEnabled(boolean enabled){
		moreButton.setEnabled(enabled);
	}
	
	@SuppressLint("NewApi")
	@TargetApi(16)
	public final int getNumColumns() {
		// GridView.getNumColumns needs API 16, hence the annotations.
		return gridView.getNumColumns();
	}
	public void setMoreStatus(int videoSum){
		// The button shows only when there are more videos than one row holds: with 4 columns, 5
		// videos show it and 4 hide it.
		if(videoSum > gridView.getNumColumns()){
			moreButton.setVisibility(View.VISIBLE);
		}else{
			moreButton.setVisibility(View.GONE);
		}
	}
	
	
}
