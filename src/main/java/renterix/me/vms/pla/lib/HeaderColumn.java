/*
 * Column spanning all columns: it reports the view's smallest column top and largest column
 * bottom, and its index is Integer.MAX_VALUE.
 */
package renterix.me.vms.pla.lib;

final class HeaderColumn extends ColumnState {
    final MultiColumnListView view2;

    public HeaderColumn(final MultiColumnListView view) {
        super(view, Integer.MAX_VALUE);

        view2 = view;
    }

    @Override
    public final int getBottom() {
        return view2.getMaxColumnBottom();
    }

    @Override
    public final int getTop() {
        return view2.getMinColumnTop();
    }
}
