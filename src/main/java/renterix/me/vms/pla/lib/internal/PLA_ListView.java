/*
 * Scrolls a list of adapter items whose placement is decided by a subclass, so items can stand in
 * several columns of different heights. setAdapter wraps the caller's adapter in FooterAdapter.
 * layoutChildren, fillDown and fillUp then create and place only the children needed to cover the
 * padded area, asking the subclass hooks for each item's left, top and bottom and for the column
 * edges. Drags, flings and smooth scrolls all pass through trackMotionScroll, which shifts the
 * children, stops at both ends, adds entering items and recycles leaving ones by view type.
 * Children stay in adapter order, so child i always shows position firstPosition + i.
 */
package renterix.me.vms.pla.lib.internal;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertically scrolling list that leaves the place of each item to its subclass: the subclass
 * picks an item's left, top and bottom through the hooks, so items can stand in several columns.
 * Footer views are fixed views spanning the full width; they come after the adapter's items and
 * report view type -2. Only the children on screen are attached; views leaving the screen are
 * kept by view type and handed back to the adapter.
 */
public abstract class PLA_ListView extends ViewGroup {
    /** The list's padding, read again on every measure. */
    protected final Rect listPadding = new Rect();
    /** The caller's items followed by the footers, or null before an adapter is set. */
    protected ListAdapter adapter;
    /**
     * The observer is registered on this adapter, so only its changes trigger a new layout.
     */
    private ListAdapter itemAdapter;
    /**
     * Footers appear in the order they were added, after the last item.
     */
    private final ArrayList<View> footers = new ArrayList<View>();
    /**
     * One list of reusable views per view type, holding only types of zero and above. obtainView
     * takes views from the end of a list.
     */
    private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<ArrayList<View>>();
    /**
     * Any change to the data lays the children out again, starting from the current firstPosition.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };
    /** Adapter position of the first child. */
    private int firstPosition;
    private e scrollListener;
    /**
     * Drives flings and smooth scrolls. motionRunnable reads its position each animation frame.
     */
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Y of the last touch that was turned into scrolling.
     */
    private float lastY;
    private boolean dragging;
    /**
     * The scroller's Y at the previous frame. Each frame moves the children by the difference, so
     * this must be reset to 0 whenever a new scroll starts.
     */
    private int lastScrollerY;
    private final Runnable motionRunnable = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // For example, a previous Y of 40 and a current Y of 55 move the children 15 pixels
            // down.
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            // A frame with no movement keeps the animation going. A false result from
            // trackMotionScroll means an end of the list was reached, and the scroll stops there.
            if (more && (delta == 0 || trackMotionScroll(delta))) {
                postOnAnimation(this);
            } else {
                scroller.forceFinished(true);
                // Both a finished animation and a stop at an end report the list as idle.
                reportIdle();
            }
        }
    };

    public PLA_ListView(final Context context) {
        super(context);
        // All constructors share init, so every way of inflating gets the same touch thresholds.
        init(context);
    }

    public PLA_ListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PLA_ListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The slop and fling limits come scaled for the screen density.
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /** Left edge of the item at the position. */
    protected abstract int getItemLeft(int position);

    /** Where the item at the position ends when it is added above the others. */
    protected abstract int getItemTop(int position);

    /** Where the item at the position starts when it is added below the others. */
    protected abstract int getItemBottom(int position);

    /**
     * Treated as the highest top among the columns. Layout compares it with the top padding to
     * find a gap above the first item.
     */
    protected abstract int getMinColumnTop();

    /**
     * Treated as the lowest top among the columns. fillUp keeps adding items above while it is
     * still below the top padding.
     */
    protected abstract int getMaxColumnTop();

    /**
     * Treated as the shortest column's bottom. fillDown keeps adding items while it is above the
     * bottom edge.
     */
    protected abstract int getMinColumnBottom();

    /**
     * Treated as the tallest column's bottom, used to stop scrolling and to close gaps at the end.
     */
    protected abstract int getMaxColumnBottom();

    /** Measures a child; widthMeasureSpec is the exact inner width of the list. */
    protected abstract void onMeasureChild(View child, int position, int widthMeasureSpec,
                                           int heightMeasureSpec);

    /** Called before a layout that starts again from the first position, children still attached. */
    protected abstract void onSyncColumns();

    /** Called before a layout that starts from the top of the list with no saved places. */
    protected abstract void onResetColumns();

    /** Lets the subclass change each scroll step before it moves the children. */
    protected abstract int adjustValue(int value);

    /** Called before the item at the position is placed; down is true when it goes below. */
    protected void onItemAdded(final int position, final boolean down) {
    }

    /**
     * Called after each fill: closes a gap above the first item, or below the last item when there
     * is content above the top.
     */
    protected void adjustChildViews(final boolean down) {
        // With no children there are no column edges to compare.
        if (getChildCount() == 0) {
            return;
        }
        int start = listPadding.top;
        int end = getHeight() - listPadding.bottom;
        int delta = 0;
        // The first item is shown and every column starts below the top padding, so the content is
        // pulled up. For example, a start of 10 and a highest top of 30 give a delta of -20.
        if (firstPosition == 0 && getMinColumnTop() > start) {
            delta = start - getMinColumnTop();
        } else if (firstPosition + getChildCount() == adapter.getCount()
                && getMaxColumnBottom() < end) {
            int above = start - getMinColumnTop();
            // The content is pushed down only if something lies above the top. A list shorter than
            // the screen therefore stays at the top instead of moving to the bottom.
            if (firstPosition > 0 || above > 0) {
                delta = end - getMaxColumnBottom();
                if (firstPosition == 0) {
                    // While the first item is shown, the push is limited so the item does not drop
                    // below the top padding. For example, an end of 800, a bottom of 760 and 25
                    // pixels above the top give min(40, 25) = 25.
                    delta = Math.min(delta, above);
                }
            }
        }
        if (delta != 0) {
            // Moving the children can open space at either edge, so both ends are filled again.
            offsetChildren(delta);
            fillUp();
            fillDown(firstPosition + getChildCount());
        }
    }

    protected int getFirstPosition() {
        return firstPosition;
    }

    /** Footers are the fixed views: they span the width and count for every column. */
    public boolean isFixedView(final View child) {
        return footers.contains(child);
    }

    /** This list holds no header views; only footers are added. */
    public int getHeaderViewsCount() {
        return 0;
    }

    public void setOnScrollListener(final e listener) {
        scrollListener = listener;
    }

    public void setAdapter(final ListAdapter items) {
        // Detaching the observer stops changes to the old data from laying out the new list.
        if (itemAdapter != null) {
            itemAdapter.unregisterDataSetObserver(observer);
        }
        itemAdapter = items;
        // FooterAdapter reads itemAdapter without a null check, so it is only created for a
        // non-null adapter.
        adapter = items == null ? null : new FooterAdapter();
        if (items != null) {
            items.registerDataSetObserver(observer);
        }
        // Scrap views were created by the old adapter and must not be given to the new one.
        scrapViews.clear();
        firstPosition = 0;
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    /** The adapter given to setAdapter, or null. */
    public ListAdapter w() {
        return itemAdapter;
    }

    /** Adds a footer view after the items. */
    public void d(final View footer) {
        // FooterAdapter reads the footer list live, so the next layout already counts the new
        // footer.
        footers.add(footer);
        requestLayout();
    }

    /** Removes a footer view added with {@link #d(View)}. */
    public void e(final View footer) {
        if (footers.remove(footer)) {
            requestLayout();
        }
    }

    /** Number of items in the list, footers included. */
    public int n() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Scrolls smoothly by distance pixels over duration milliseconds; a positive distance moves
     * toward the end of the list.
     */
    public void a(final int distance, final int duration) {
        // Removes any pending frame, so two animations never run at the same time.
        removeCallbacks(motionRunnable);
        lastScrollerY = 0;
        // The scroller runs in the opposite direction to distance. A positive distance produces
        // negative deltas, which move the children up and show later items.
        scroller.startScroll(0, 0, 0, -distance, duration);
        postOnAnimation(motionRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The padding is captured here because the fill and clamp code read listPadding instead of
        // the padding getters.
        listPadding.set(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Only the list itself is measured here. Children are measured one at a time in addItem,
        // once the width is known.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    /**
     * Lays the children out again from the first position. At the top of the list the columns
     * start afresh and the first child keeps its offset; further down each column starts where it
     * started before.
     */
    private void layoutChildren() {
        int count = adapter == null ? 0 : adapter.getCount();
        // The data shrank below the first shown position, so layout starts again from the top.
        if (firstPosition >= count) {
            firstPosition = 0;
            recycleAllChildren();
        }
        boolean fromTop = firstPosition == 0 || getChildCount() == 0;
        // Remembered so that a layout at the top keeps the first child's current offset instead of
        // jumping back to the padding.
        int oldTop = getChildCount() > 0 ? getChildAt(0).getTop() : listPadding.top;
        if (fromTop) {
            firstPosition = 0;
            onResetColumns();
        } else {
            onSyncColumns();
        }
        // Children are recycled only after onResetColumns or onSyncColumns has run, because
        // onSyncColumns still expects the old children to be attached.
        recycleAllChildren();
        if (count > 0) {
            fillDown(firstPosition);
            if (fromTop && getChildCount() > 0) {
                // Puts the first child back where it stood. For example, an old top of -30 and a
                // new top of 0 shift everything by -30. The second fillDown then covers the space
                // this opened at the bottom.
                offsetChildren(oldTop - getChildAt(0).getTop());
                fillDown(firstPosition + getChildCount());
            }
            fillUp();
            adjustChildViews(true);
        }
        reportScroll();
        invalidate();
    }

    private void fillDown(int position) {
        int end = getHeight() - listPadding.bottom;
        int count = adapter.getCount();
        // Stops once even the shortest column reaches the bottom edge, so every column covers the
        // screen.
        while (position < count && getMinColumnBottom() < end) {
            addItem(position, true);
            ++position;
        }
    }

    private void fillUp() {
        int start = listPadding.top;
        // Adds items above while any column still has a gap under the top padding. firstPosition
        // is lowered first so that the new child at index 0 matches it.
        while (firstPosition > 0 && getChildCount() > 0 && getMaxColumnTop() > start) {
            --firstPosition;
            addItem(firstPosition, false);
        }
    }

    private void addItem(final int position, final boolean down) {
        // Called before anything is read for the item, so the subclass can pick its column before
        // getItemLeft and getItemTop are asked.
        onItemAdded(position, down);
        View child = obtainView(position);
        // The child is given the full inner width exactly. Its height is left unspecified, so it
        // takes whatever height its content needs.
        int width = getWidth() - listPadding.left - listPadding.right;
        onMeasureChild(child, position, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int left = getItemLeft(position);
        int height = child.getMeasuredHeight();
        // Going down, the item starts at the column's bottom. Going up, it ends at the column's
        // top. For example, a top of 100 and a height of 40 place the item from 60 to 100.
        int top = down ? getItemBottom(position) : getItemTop(position) - height;
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // Params of another type are wrapped so the view type can be stored. A child with no
        // params gets match-parent width and wrap-content height.
        LayoutParams own = params instanceof LayoutParams ? (LayoutParams) params
                : new LayoutParams(params == null ? generateDefaultLayoutParams() : params);
        own.viewType = adapter.getItemViewType(position);
        // Index -1 appends and index 0 prepends, which keeps children in adapter order.
        addViewInLayout(child, down ? -1 : 0, own, true);
        child.layout(left, top, left + child.getMeasuredWidth(), top + height);
    }

    private View obtainView(final int position) {
        int type = adapter.getItemViewType(position);
        // Footers have a negative type and never take a scrap view; FooterAdapter returns the
        // footer itself.
        ArrayList<View> scrap = type >= 0 ? scrapViews.get(type) : null;
        View convertView = scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        return adapter.getView(position, convertView, this);
    }

    private void recycle(final View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int type = params instanceof LayoutParams ? ((LayoutParams) params).viewType : -1;
        // Footers and negative types are dropped instead of kept. The caller still has to remove
        // the child from the list.
        if (type >= 0 && !isFixedView(child)) {
            ArrayList<View> scrap = scrapViews.get(type);
            if (scrap == null) {
                scrap = new ArrayList<View>();
                scrapViews.put(type, scrap);
            }
            scrap.add(child);
        }
    }

    private void recycleAllChildren() {
        for (int i = 0; i < getChildCount(); ++i) {
            recycle(getChildAt(i));
        }
        removeAllViewsInLayout();
    }

    private void offsetChildren(final int delta) {
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
    }

    /**
     * Moves the children by delta pixels (positive moves them down), stopping at either end of
     * the list, and swaps children in and out. Returns false when nothing moved.
     */
    private boolean trackMotionScroll(int delta) {
        int childCount = getChildCount();
        if (childCount == 0) {
            return false;
        }
        // The subclass may change the step before the ends are checked.
        delta = adjustValue(delta);
        int start = listPadding.top;
        int end = getHeight() - listPadding.bottom;
        if (delta > 0 && firstPosition == 0) {
            // At the top, the move is limited so the highest column does not go below the top
            // padding. For example, a top of -25 and a delta of 40 become a move of 25; a top
            // already at or below the padding gives 0.
            delta = Math.min(delta, Math.max(0, start - getMinColumnTop()));
        } else if (delta < 0 && firstPosition + childCount == adapter.getCount()) {
            // At the end, the move is limited so the tallest column does not go above the bottom
            // edge. For example, an end of 800, a bottom of 830 and a delta of -50 become -30.
            delta = Math.max(delta, Math.min(0, end - getMaxColumnBottom()));
        }
        if (delta == 0) {
            return false;
        }
        offsetChildren(delta);
        // A negative delta moves the content up and shows later positions.
        boolean down = delta < 0;
        if (down) {
            fillDown(firstPosition + getChildCount());
            // Only leading children are removed, up to the first one that still reaches the
            // visible area. At least one child is always kept. Each removal raises firstPosition,
            // so child 0 still matches it.
            while (getChildCount() > 1 && getChildAt(0).getBottom() < start) {
                View child = getChildAt(0);
                recycle(child);
                removeViewInLayout(child);
                ++firstPosition;
            }
        } else {
            fillUp();
            // Trailing children below the bottom edge are removed the same way. firstPosition does
            // not change because the front is untouched.
            while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getTop() > end) {
                View child = getChildAt(getChildCount() - 1);
                recycle(child);
                removeViewInLayout(child);
            }
        }
        adjustChildViews(down);
        reportScroll();
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // A touch during a fling or smooth scroll stops it and takes the gesture at once,
                // so the list catches under the finger.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - lastY) > touchSlop) {
                    dragging = true;
                    // lastY is reset when the slop is crossed, so the list does not jump by the
                    // slop distance.
                    lastY = event.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tracker is obtained on the first event of a gesture and released when the gesture
        // ends.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastY);
                if (!dragging && Math.abs(delta) > touchSlop) {
                    dragging = true;
                }
                if (dragging && delta != 0) {
                    trackMotionScroll(delta);
                    // lastY advances by the whole-pixel move actually applied, so the fraction
                    // left over carries into the next move. It advances even when the ends limited
                    // the scroll, so overscroll does not build up.
                    lastY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The velocity is in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > minFlingVelocity) {
                    lastScrollerY = 0;
                    // The fling range is unbounded. The animation stops when trackMotionScroll
                    // reaches an end or the fling runs out.
                    scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    postOnAnimation(motionRunnable);
                } else if (dragging) {
                    // A drag released without a fling is reported idle at once. A tap that never
                    // dragged reports nothing.
                    reportIdle();
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Every touch is consumed, including taps that never become a drag.
        return true;
    }

    private void reportScroll() {
        if (scrollListener != null) {
            // Called after each layout and each scroll step, even when the visible range did not
            // change.
            scrollListener.a(firstPosition, getChildCount());
        }
    }

    private void reportIdle() {
        if (scrollListener != null) {
            scrollListener.a();
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get the full width and their own height.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Remembers the view type a child was made for, so it goes back to the right scrap list. */
    private static final class LayoutParams extends ViewGroup.LayoutParams {
        /**
         * The type is read from the adapter when the child is added; recycle uses it to choose the
         * scrap list.
         */
        int viewType;

        LayoutParams(final ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** The caller's items, then the footers with view type -2. */
    private final class FooterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Footers are counted after the items and read live, so adding or removing a footer
            // changes the count at once.
            return itemAdapter.getCount() + footers.size();
        }

        @Override
        public Object getItem(int position) {
            // Footer positions have no data item and no id.
            return position < itemAdapter.getCount() ? itemAdapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < itemAdapter.getCount() ? itemAdapter.getItemId(position) : -1;
        }

        @Override
        public int getItemViewType(int position) {
            // ITEM_VIEW_TYPE_HEADER_OR_FOOTER is -2, which keeps footers out of the scrap lists.
            return position < itemAdapter.getCount() ? itemAdapter.getItemViewType(position)
                    : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            // Footers have a negative type, so only the item adapter's types are counted.
            return itemAdapter.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int items = itemAdapter.getCount();
            // A footer is returned as is, and convertView is ignored for it.
            return position < items ? itemAdapter.getView(position, convertView, parent)
                    : footers.get(position - items);
        }
    }
}
