/*
 * The grid never shows the caller's adapter directly. setAdapter keeps it and installs
 * SectionedGridAdapter, which maps grid cells to adapter positions and rebuilds that map when the
 * adapter's data or the column count changes. Header cells are HeaderCell frames that stretch
 * their child to the grid's width, and dispatchDraw paints the current section's header over the
 * top. Paging uses the loading and hasMore flags: onScroll sets loading and calls the listener,
 * and setItems appends the page and clears it.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import renterix.me.vms.ui.adapter.BaseListAdapter;

/**
 * Grid whose items are grouped in sections: when the adapter is a GridHeaderProvider, each run of
 * items with the same header id starts on a new row under a full-width header, and the header of
 * the first visible section stays drawn at the top. Item clicks report the adapter's own position
 * as the id. When its last row shows, no page is loading and the last page said there are more, it
 * asks the paging listener for the next one.
 */
public class StickyGridHeadersGridView extends GridView implements AbsListView.OnScrollListener {
	private ListAdapter adapter;
	/**
	 * Made by the field initialisers, after GridView's constructor has already called
	 * setNumColumns, so it is null during that call.
	 */
	private final SectionedGridAdapter wrapper = new SectionedGridAdapter();
	// set by setNumColumns, which GridView's constructor calls before the fields below are given
	private int columns;
	private boolean loading;
	private boolean hasMore;
	private GridPagingListener pagingListener;
	private View stickyHeader;
	/**
	 * Id of the header now held in stickyHeader; while stickyHeader is null, the first draw builds
	 * one regardless.
	 */
	private long stickyHeaderId = Long.MIN_VALUE;

	public StickyGridHeadersGridView(Context context) {
		super(context);
		// The grid listens to its own scrolling for paging; AbsListView holds a single scroll
		// listener, so a later setOnScrollListener replaces this one.
		super.setOnScrollListener(this);
		// Header views are wider than their column and would be cut at the column edge without
		// this.
		setClipChildren(false);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
		setClipChildren(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			// The observer moves with the adapter, so a replaced adapter no longer triggers
			// rebuilds.
			this.adapter.unregisterDataSetObserver(wrapper.observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(wrapper.observer);
		}
		// The cell map is built before GridView sees the wrapper, so its first count is already
		// right.
		wrapper.rebuild();
		super.setAdapter(wrapper);
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// GridView.AUTO_FIT (-1) and 0 count as one column until onMeasure learns the real number.
		columns = Math.max(1, numColumns);
		if (wrapper != null) {
			wrapper.rebuild();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int numColumns = getNumColumns();
		// Auto-fit knows its column count only after measuring: with 4 columns found and 1
		// assumed, the map is rebuilt with 4-wide rows and the grid is measured again.
		if (numColumns > 0 && numColumns != columns) {
			columns = numColumns;
			wrapper.rebuild();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setIsLoading(boolean isLoading) {
		this.loading = isLoading;
	}

	public void setPagingableListener(GridPagingListener listener) {
		this.pagingListener = listener;
	}

	/**
	 * Adds a loaded page to the adapter (a BaseListAdapter) and ends the loading; hasMore says
	 * whether another page may be asked for.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void setItems(boolean hasMore, List items) {
		this.hasMore = hasMore;
		// Loading ends even when the adapter is not a BaseListAdapter and nothing is added.
		this.loading = false;
		if (adapter instanceof BaseListAdapter) {
			((BaseListAdapter) adapter).appendItems(items, true);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the wrapper's cells, headers and blanks included: 40 cells with 30
		// as the first and 10 visible reach 40 and ask for more.
		if (pagingListener != null && hasMore && !loading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			// Set before the call, so further scroll events wait until setItems or
			// setIsLoading(false) clears it.
			loading = true;
			pagingListener.onLoadMore();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Plain adapters have no headers to pin, and an empty grid has nothing to cover.
		if (!(adapter instanceof GridHeaderProvider) || getChildCount() == 0) {
			return;
		}
		// The section of the first visible cell keeps its header drawn at the top.
		int first = wrapper.sectionStart(getFirstVisiblePosition());
		// -1 when the first visible cell lies outside the current map.
		if (first < 0) {
			return;
		}
		long id = ((GridHeaderProvider) adapter).getHeaderId(first);
		// The header is fetched and measured only when the section changes; it gets the grid's
		// inner width and whatever height it wants, then is laid out at 0,0.
		if (stickyHeader == null || id != stickyHeaderId) {
			stickyHeader = ((GridHeaderProvider) adapter).getHeaderView(first, null, this);
			stickyHeader.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			stickyHeader.layout(0, 0, stickyHeader.getMeasuredWidth(), stickyHeader.getMeasuredHeight());
			stickyHeaderId = id;
		}
		int save = canvas.save();
		// Drawn at the padded top-left corner whatever the scroll, over the cells beneath.
		canvas.translate(getPaddingLeft(), getPaddingTop());
		stickyHeader.draw(canvas);
		canvas.restoreToCount(save);
	}

	/**
	 * The adapter the grid shows: per section one header cell and blank cells to fill its row, the
	 * items, then blank cells to finish the last row. Each entry holds the adapter position of its
	 * item, or of the section's first item for headers and blanks.
	 */
	private final class SectionedGridAdapter extends BaseAdapter {
		/**
		 * Each cell is {kind, adapter position}.
		 */
		static final int ITEM = 0, HEADER = 1, BLANK = 2;
		private final List<int[]> cells = new ArrayList<int[]>();
		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				// Any change in the caller's adapter rebuilds the whole map and then notifies the
				// grid.
				rebuild();
			}

			@Override
			public void onInvalidated() {
				rebuild();
			}
		};

		/**
		 * With 3 columns and header ids A,A,A,A,B the map is: header A and 2 blanks, items 0 to 2,
		 * item 3 and 2 blanks to finish its row, header B and 2 blanks, then item 4; 13 cells in
		 * all.
		 */
		void rebuild() {
			cells.clear();
			if (adapter != null) {
				boolean sectioned = adapter instanceof GridHeaderProvider;
				int inRow = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					if (sectioned && (i == 0 || ((GridHeaderProvider) adapter).getHeaderId(i)
							!= ((GridHeaderProvider) adapter).getHeaderId(i - 1))) {
						// Pads only a partly filled row; a row that has just ended leaves inRow at
						// 0.
						for (; inRow > 0 && inRow < columns; inRow++) {
							cells.add(new int[] { BLANK, i - 1 });
						}
						cells.add(new int[] { HEADER, i });
						for (int c = 1; c < columns; c++) {
							cells.add(new int[] { BLANK, i });
						}
						inRow = 0;
					}
					cells.add(new int[] { ITEM, i });
					// Counts the items in the current row, wrapping to 0 when a row fills.
					inRow = (inRow + 1) % columns;
				}
			}
			notifyDataSetChanged();
		}

		/** The adapter position of the first item of the section holding this cell. */
		int sectionStart(int cell) {
			if (cell < 0 || cell >= cells.size()) {
				return -1;
			}
			int position = cells.get(cell)[1];
			// Walks back through equal ids, so the cost grows with the section's length; it casts
			// the adapter, so callers check for GridHeaderProvider first.
			while (position > 0 && ((GridHeaderProvider) adapter).getHeaderId(position)
					== ((GridHeaderProvider) adapter).getHeaderId(position - 1)) {
				position--;
			}
			return position;
		}

		@Override
		public int getCount() {
			return cells.size();
		}

		@Override
		public Object getItem(int position) {
			int[] cell = cells.get(position);
			return cell[0] == ITEM ? adapter.getItem(cell[1]) : null;
		}

		@Override
		public long getItemId(int position) {
			int[] cell = cells.get(position);
			// The id is the adapter position, which is what item clicks report; headers and blanks
			// give -1.
			return cell[0] == ITEM ? cell[1] : -1;
		}

		@Override
		public int getViewTypeCount() {
			// Two extra types, for headers and blanks, after the adapter's own.
			return adapter == null ? 3 : adapter.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int[] cell = cells.get(position);
			if (cell[0] == ITEM) {
				return adapter.getItemViewType(cell[1]);
			}
			// With an adapter of 1 view type, headers are type 1 and blanks type 2.
			return adapter.getViewTypeCount() + cell[0] - 1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return cells.get(position)[0] == ITEM;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int[] cell = cells.get(position);
			if (cell[0] == ITEM) {
				return adapter.getView(cell[1], convertView, parent);
			}
			if (cell[0] == HEADER) {
				// A header cell is as wide as the grid; the cells beside it are blank.
				HeaderCell header = new HeaderCell(getContext());
				// A new HeaderCell and header view are made on every call; convertView is not
				// reused for headers.
				header.addView(((GridHeaderProvider) adapter).getHeaderView(cell[1], null, parent));
				return header;
			}
			// All blank cells share one view type, so a recycled blank can be reused as it is.
			View blank = convertView != null ? convertView : new View(getContext());
			blank.setMinimumHeight(0);
			return blank;
		}
	}

	/**
	 * Holds a header in the first cell of its row and lays it out as wide as the grid.
	 */
	private final class HeaderCell extends FrameLayout {
		HeaderCell(Context context) {
			super(context);
			setClipChildren(false);
		}

		private int gridWidth() {
			return StickyGridHeadersGridView.this.getWidth() - StickyGridHeadersGridView.this.getPaddingLeft()
					- StickyGridHeadersGridView.this.getPaddingRight();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			View child = getChildAt(0);
			// The child gets at least the grid's inner width and any height it needs.
			child.measure(MeasureSpec.makeMeasureSpec(Math.max(gridWidth(), MeasureSpec.getSize(widthMeasureSpec)),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The cell itself claims only its column's width, so the grid's row layout is
			// unchanged while the child spills to the right.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), child.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			View child = getChildAt(0);
			// Placed at the cell's top-left corner; with clipping off, it draws across the
			// neighbouring blank cells.
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}
}
