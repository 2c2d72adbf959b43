/*
 * Lays list items out in several vertical columns on top of PLA_ListView. Construction reads the
 * column count and side paddings, onMeasure splits the width into equal columns, and onItemAdded
 * assigns each non-header position a column, remembered in positionColumns so that position keeps
 * its column when laid out again. The item getters and the min/max column extent methods read each
 * ColumnState's live child positions, and header positions use a HeaderColumn spanning all
 * columns.
 */
package renterix.me.vms.pla.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

import renterix.me.phone.vr.R;
import renterix.me.vms.pla.lib.internal.PLA_ListView;

public class MultiColumnListView extends PLA_ListView {
    /**
     * One ColumnState per column, indexed 0 to columnCount-1, built in readAttributes.
     */
    private ColumnState[] columns;
    private int columnCount;
    private int columnPaddingLeft;
    private int columnPaddingRight;
    private HeaderColumn headerColumn;
    /**
     * Maps an adapter position to its assigned column index; a missing key reads as -1, meaning no
     * column yet.
     */
    private SparseIntArray positionColumns;
    /**
     * Filled with the window's visible display frame, to tell a wide window from a tall one when
     * choosing the column count.
     */
    private Rect windowFrame;

    public MultiColumnListView(final Context context) {
        super(context);

        columns = null;
        columnCount = 3;
        headerColumn = null;
        positionColumns = new SparseIntArray();
        columnPaddingLeft = 0;
        columnPaddingRight = 0;
        windowFrame = new Rect();
        // readAttributes runs last because it fills windowFrame and overwrites columnCount and the
        // paddings set above.
        readAttributes(null);
    }

    public MultiColumnListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        columns = null;
        columnCount = 3;
        headerColumn = null;
        positionColumns = new SparseIntArray();
        columnPaddingLeft = 0;
        columnPaddingRight = 0;
        windowFrame = new Rect();
        readAttributes(attrs);
    }

    public MultiColumnListView(final Context context, final AttributeSet attrs,
                               final int defStyle) {
        super(context, attrs, defStyle);

        columns = null;
        columnCount = 3;
        headerColumn = null;
        positionColumns = new SparseIntArray();
        columnPaddingLeft = 0;
        columnPaddingRight = 0;
        windowFrame = new Rect();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        int count = 3;

        this.getWindowVisibleDisplayFrame(this.windowFrame);
        if (attrs == null) {
            columnCount = count;
        } else {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs,
                            R.styleable.MultiColumnListView);
            // Styleable index 1 holds the landscape count and index 0 the default count, with -1
            // meaning absent. A 1920x1080 frame with landscape 4 gives 4 columns, a tall frame
            // with default 2 gives 2, and no attributes keep 3.
            int landscapeCount = array.getInteger(1, -1);
            int defaultCount = array.getInteger(0, -1);
            // The landscape count applies only when the window is wider than tall.
            if ((this.windowFrame.width() > this.windowFrame.height())
                    && (landscapeCount != -1)) {
                count = landscapeCount;
            } else if (defaultCount != -1) {
                count = defaultCount;
            }

            // onMeasure divides by this count, so it must be at least 1.
            this.columnCount = count;
            this.columnPaddingLeft = array.getDimensionPixelSize(2, 0);
            this.columnPaddingRight = array.getDimensionPixelSize(3, 0);
            array.recycle();
        }

        this.columns = new ColumnState[this.columnCount];
        for (int i = 0; i < this.columnCount; ++i) {
            this.columns[i] = new ColumnState(this, i);
        }

        this.headerColumn = new HeaderColumn(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width 1000 with list padding 10 and 10 and column padding 20 and 20 leaves 940, so each
        // of 3 columns is 313 wide, at lefts 30, 343 and 656; the 1 px remainder goes unused.
        int available =
                ((this.getMeasuredWidth() - this.listPadding.left) - this.listPadding.right - this.columnPaddingLeft) - this.columnPaddingRight;
        int columnWidth = available / this.columnCount;
        for (int i = 0; i < this.columnCount; ++i) {
            this.columns[i].width = columnWidth;
            this.columns[i].left = this.listPadding.left + this.columnPaddingLeft + columnWidth
                    * i;
        }

        // The header column starts at the list's left padding, ignoring column padding, and takes
        // its width from a dimension resource.
        this.headerColumn.left = this.listPadding.left;
        this.headerColumn.width =
                this.getResources().getDimensionPixelOffset(2131296646);
    }

    @Override
    protected final int adjustValue(final int value) {
        return value;
    }

    @Override
    protected final void onSyncColumns() {
        // Each column's saved top is zeroed and its saved bottom set to its current top.
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            all[i].resetTops();
            ++i;
        }
    }

    @Override
    protected final void onMeasureChild(final View child, final int position,
                           final int widthMeasureSpec, final int heightMeasureSpec) {
        // Fixed views keep the specs given; other children are forced to their column's width, and
        // a position with no assigned column is measured at an exact width of 0.
        if (this.isFixedView(child)) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int column = this.positionColumns.get(position, -1);
            // Exact width of the item's column.
            child.measure(1073741824 |
                    (column == -1 ? 0 : this.columns[column].getWidth()), heightMeasureSpec);
        }
    }

    @Override
    protected final void onItemAdded(final int position, final boolean down) {
        super.onItemAdded(position, down);
        // Header positions get no column entry; the item getters route them to the header column
        // instead.
        if (!this.isHeaderPosition(position)) {
            int saved = this.positionColumns.get(position, -1);
            ColumnState column;
            // A position that already has a column keeps it, so an item scrolled away and back
            // returns to the same column.
            if (saved != -1) {
                column = this.columns[saved];
            } else {
                // The first items fill the columns in order; later ones go to the shortest column.
                int index = Math.max(0, Math.max(0, position - this.getHeaderViewsCount()));
                if (index < this.columnCount) {
                    column = this.columns[index];
                } else if (down) {
                    // Scrolling down picks the column with the smallest bottom and keeps the
                    // earlier column on ties, so bottoms 500, 320 and 320 choose column 1.
                    column = this.columns[0];
                    ColumnState[] all = this.columns;
                    int count = all.length;
                    int i = 0;
                    while (i < count) {
                        ColumnState candidate = all[i];
                        if (column.getBottom() <= candidate.getBottom()) {
                            candidate = column;
                        }

                        ++i;
                        column = candidate;
                    }
                } else {
                    // Scrolling up picks the column with the smallest top, again keeping the
                    // earlier column on ties.
                    column = this.columns[0];
                    ColumnState[] all = this.columns;
                    int count = all.length;
                    int i = 0;
                    while (i < count) {
                        ColumnState candidate = all[i];
                        if (column.getTop() <= candidate.getTop()) {
                            candidate = column;
                        }

                        ++i;
                        column = candidate;
                    }
                }
            }

            // SparseIntArray.append acts like put when the key is not above every existing key, so
            // re-adding a position overwrites its entry.
            this.positionColumns.append(position, column.getIndex());
        }
    }

    @Override
    protected final void adjustChildViews(final boolean down) {
        if (getFirstPosition() == 0 && !down) {
            // Align every column's top with the first column.
            int top = this.columns[0].getTop();
            ColumnState[] all = this.columns;
            int count = all.length;
            int i = 0;
            while (i < count) {
                ColumnState column = all[i];
                column.offsetBy(top - column.getTop());
                ++i;
            }
        }

        // Columns are aligned before the base adjustment runs, so it works on the aligned
        // children.
        super.adjustChildViews(down);
    }

    @Override
    protected final int getItemLeft(final int position) {
        // A non-header position with no assigned column gets left 0.
        int left = 0;
        if (this.isHeaderPosition(position)) {
            left = this.headerColumn.getLeft();
        } else {
            int column = this.positionColumns.get(position, -1);
            if (column != -1) {
                left = this.columns[column].getLeft();
            }
        }

        return left;
    }

    @Override
    protected final void onResetColumns() {
        // Zeroes each column's saved top and bottom; the live values still come from the children.
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            ColumnState column = all[i];
            column.clearOffsets();
            ++i;
        }
    }

    @Override
    protected final int getMinColumnBottom() {
        // Running minimum of column bottoms, so bottoms 500, 320 and 410 give 320.
        int result = Integer.MAX_VALUE;
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            ColumnState column = all[i];
            int bottom = column.getBottom();
            if (result <= bottom) {
                bottom = result;
            }

            ++i;
            result = bottom;
        }

        return result;
    }

    @Override
    protected final int getItemBottom(final int position) {
        int bottom = 0x7FFFFFFF;
        if (this.isHeaderPosition(position)) {
            bottom = this.headerColumn.getBottom();
        } else {
            int column = this.positionColumns.get(position, -1);
            if (column != -1) {
                bottom = this.columns[column].getBottom();
            } else {
                // A position without a column reports the shortest column's bottom, the same
                // minimum that onItemAdded uses when it places a downward item by height.
                bottom = this.getMinColumnBottom();
            }
        }

        return bottom;
    }

    @Override
    protected final int getMaxColumnTop() {
        int result = 0x80000000;
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            ColumnState column = all[i];
            int top = column.getTop();
            if (result >= top) {
                top = result;
            }

            ++i;
            result = top;
        }

        return result;
    }

    @Override
    protected final int getItemTop(final int position) {
        // Starts at Integer.MIN_VALUE; a position without a column reports the largest column top.
        int top = 0x80000000;
        if (this.isHeaderPosition(position)) {
            top = this.headerColumn.getTop();
        } else {
            int column = this.positionColumns.get(position, -1);
            if (column != -1) {
                top = this.columns[column].getTop();
            } else {
                top = this.getMaxColumnTop();
            }
        }

        return top;
    }

    @Override
    protected final int getMaxColumnBottom() {
        // Running maximum of column bottoms, which HeaderColumn reports as its bottom.
        int result = 0x80000000;
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            ColumnState column = all[i];
            int bottom = column.getBottom();
            if (result >= bottom) {
                bottom = result;
            }

            ++i;
            result = bottom;
        }

        return result;
    }

    @Override
    protected final int getMinColumnTop() {
        // Running minimum of column tops, which HeaderColumn reports as its top.
        int result = Integer.MAX_VALUE;
        ColumnState[] all = this.columns;
        int count = all.length;
        int i = 0;
        while (i < count) {
            ColumnState column = all[i];
            int top = column.getTop();
            if (result <= top) {
                top = result;
            }

            ++i;
            result = top;
        }

        return result;
    }

    private boolean isHeaderPosition(final int position) {
        // Positions whose adapter view type is -2 count as headers: they get no column, and the
        // header column supplies their left, top and bottom.
        return adapter.getItemViewType(position) == -2;
    }
}
