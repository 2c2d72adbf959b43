/*
 * A PagerAdapter over a fixed list reference, where each page object is itself the View placed in
 * the container. isViewFromObject compares the view with the object, and destroyItem removes the
 * object as a View. So a subclass's instantiateItem has to add a View and return that same View.
 * State saving and the update brackets do nothing.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * base pager adapter. data is list of T
 *
 */
public class BasePagerAdapter<T> extends PagerAdapter {

    protected final List<T> items;
    protected final Context context;

    public BasePagerAdapter(Context context, List<T> items) {
        super();
        this.items = items;
        this.context = context;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Casts the object to View, so a page object that is not a View would throw
     * ClassCastException.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

}
