/*
 * Keeps views removed from a pager so they can be reused: each scrap view is stored in a
 * SparseArray keyed by the position it was removed from, and lookups prefer an exact position
 * match. initialize must run before any other call, since the heaps are created there; it sets up
 * a single type, so every path uses scrapViews. reclaimActiveViews moves active views into scrap
 * and then trims the heaps.
 */
package renterix.me.vms.ui.view;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public final class ViewRecycler {
    private int viewTypeCount;
    /**
     * Active views and their types share an index, and a type of -1 marks an empty slot; the
     * constructor starts both arrays empty.
     */
    private View[] activeViews;
    private int[] activeViewTypes;
    private SparseArray<View> scrapViews;

    /**
     * Holds one heap per view type; with a single type, scrapViews is the same object as element
     * 0.
     */
    private SparseArray<View>[] scrapViewsByType;
    

    public ViewRecycler() {
        this.activeViews = new View[0];
        this.activeViewTypes = new int[0];
    }

    public final void initialize() {
        final int typeCount = 1;
        SparseArray<View>[] buckets = new SparseArray[typeCount];
        int i = 0;
        while (i < buckets.length) {
            buckets[i] = new SparseArray<View>();
            i++;
        }
        // The fields are assigned only after all buckets exist; viewTypeCount here is 1.
        this.viewTypeCount = buckets.length;
        this.scrapViews = buckets[0];
        this.scrapViewsByType = buckets;
    }

    final View retrieveScrap(int position) {
        if (viewTypeCount == 1) {
            return retrieveFromArray(scrapViews, position);
        } else if (scrapViewsByType.length > 0) {
            return retrieveFromArray(scrapViewsByType[0], position);
        } else {
        	return null;
        }
    }

    /**
     * A view already stored at this position is replaced.
     */
    final void addScrap(View view, int position) {
    	if (viewTypeCount == 1) {
            scrapViews.put(position, view);
        } else {
        	scrapViewsByType[0].put(position, view);
        }
    	
        // The accessibility delegate is cleared on API 14 and above, where
        // setAccessibilityDelegate exists, so a reused view carries no per-item delegate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setAccessibilityDelegate(null);
        }
    }

    final void reclaimActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScrapHeaps = this.viewTypeCount > 1;
        SparseArray<View> scrapViews = this.scrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Views with a negative type are dropped rather than scrapped; the others are
                // stored under their active index.
                if (whichScrap >= 0) {
                    if (multipleScrapHeaps) {
                        scrapViews = scrapViewsByType[whichScrap];
                    }
                    scrapViews.put(i, victim);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        pruneScrapViews();
    }

    /**
     * Makes sure that the size of each scrap heap is no bigger than the number
     * of active views we have currently.
     */
	private void pruneScrapViews() {
        // Heaps are trimmed to the active view count from their highest keys: 5 scrap views with 2
        // active lose the entries at indices 4, 3 and 2, and while the active array keeps the
        // constructor's length of 0, every entry is removed.
        int maxViews = this.activeViews.length;
        SparseArray<View>[] scrapViewsByType = this.scrapViewsByType;

        for (int i = 0, typeCount = this.viewTypeCount; i < typeCount; ++i) {
            SparseArray<View> scrapPile = scrapViewsByType[i];
            final int size = scrapPile.size();
            final int extras = size - maxViews;
            int index = size - 1;
            for (int j = 0; j < extras; j++) {
                SparseArray<View> sparseArray = scrapPile;
            	sparseArray.remove(scrapPile.keyAt(index--));
            }
        }
    }


    /**
     * Keys are sorted in ascending order, so the fallback returns the view with the highest
     * position, and either way the returned view is removed from the heap; with keys 1, 4 and 7,
     * position 4 returns the view at 4 and position 5 returns the view at 7.
     */
    private static View retrieveFromArray(SparseArray<View> scrapHeap, int position) {
        final int size = scrapHeap.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapHeap.keyAt(i);
                final View view = scrapHeap.get(fromPosition);
                if (fromPosition == position) {
                    scrapHeap.remove(fromPosition);
                    return view;
                }
            }

            // No exact match, return the last one. Callers of retrieveScrap()
            // expect the result to be adopted for use, so discard the key.
            final int index = size - 1;
            final View view = scrapHeap.valueAt(index);
            scrapHeap.remove(scrapHeap.keyAt(index));
            return view;
        }
        return null;
    }

}
