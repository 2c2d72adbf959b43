/*
 * A pager adapter whose pages are plain views recycled through a ViewRecycler: removed pages are
 * kept by position and offered back to getPageView when a page is created.
 */
package renterix.me.vms.ui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler recycler;

    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }

    private RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        // initialize must run before the first scrap lookup, because the recycler's heaps don't
        // exist until then.
        recycler.initialize();
    }

    @Override
    public void notifyDataSetChanged() {
        // Scrap is handled before the pager is told that the data changed.
        recycler.reclaimActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
         // The recycler prefers the view last removed from the same position, and otherwise hands
         // over any scrap view.
         View view = getPageView(position, recycler.retrieveScrap(position));
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = ((View) object);
        container.removeView(view);
        recycler.addScrap(view, position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    /**
     * Returns the view for the page at position; convertView is a recycled
     * view or null.
     */
    public abstract View getPageView(int position, View convertView);
}
