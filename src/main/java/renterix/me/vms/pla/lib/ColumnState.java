/*
 * Tracks one column of a MultiColumnListView by its left edge: a child belongs to the column when
 * its left equals left, and fixed views count in every column. getTop, getBottom and offsetBy scan
 * the view's current children on each call, so their results follow the live layout; the saved top
 * and bottom are returned only when no child matches. The owning view sets left and width while
 * measuring.
 */
package renterix.me.vms.pla.lib;

import android.view.View;

class ColumnState {
    final MultiColumnListView view;
    int left;
    int width;
    private int bottom;
    private int index;
    private int top;

    public ColumnState(final MultiColumnListView view, final int index) {
        this.view = view;
        top = 0;
        bottom = 0;
        this.index = index;
    }

    public final int getLeft() {
        return left;
    }

    public final int getWidth() {
        return width;
    }

    public final int getIndex() {
        return index;
    }

    // Lowest child bottom in this column, or the saved bottom when it has no children.
    public int getBottom() {
        int childCount = view.getChildCount();
        int maxBottom = 0x80000000;
        for (int i = 0; i < childCount; ++i) {
            View child = view.getChildAt(i);
            // Because children are matched by left edge, columns that share a left, as when the
            // column width comes out zero, also share children.
            if ((child.getLeft() == left || view.isFixedView(child))
                    && maxBottom < child.getBottom()) {
                maxBottom = child.getBottom();
            }
        }

        return maxBottom == 0x80000000 ? bottom : maxBottom;
    }

    public final void offsetBy(final int offset) {
        if (offset != 0) {
            int childCount = view.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = view.getChildAt(i);
                if (child.getLeft() == left || view.isFixedView(child)) {
                    child.offsetTopAndBottom(offset);
                }

                ++i;
            }
        }
    }

    // Highest child top in this column, or the saved top when it has no children.
    public int getTop() {
        int childCount = view.getChildCount();
        int minTop = 0x7FFFFFFF;
        for (int i = 0; i < childCount; ++i) {
            View child = view.getChildAt(i);
            if ((child.getLeft() == left || view.isFixedView(child))
                    && minTop > child.getTop()) {
                minTop = child.getTop();
            }
        }

        // top is set only to 0 in this class, so a column without children reports a top of 0.
        return minTop == 0x7FFFFFFF ? top : minTop;
    }

    public final void resetTops() {
        top = 0;
        // The current top, read after top is zeroed, becomes the saved bottom that an empty column
        // reports.
        bottom = this.getTop();
    }

    public final void clearOffsets() {
        top = 0;
        bottom = top;
    }
}
