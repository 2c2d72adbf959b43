/*
 * A lookup table from a pull-to-refresh mode's ordinal to a small case number: MANUAL_REFRESH_ONLY
 * is 1, PULL_FROM_END is 2, PULL_FROM_START is 3, and every other mode is 0.
 */
package renterix.me.vms.ui.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshModeSwitchMap {

    /** Maps the ordinal of each refresh mode to its case number. */
    static final int[] MODE_CASES = new int[PullToRefreshBase.Mode.values().length];

    static {
        // Each entry is guarded so that a constant missing from the Mode enum at run time leaves
        // its slot at 0 instead of failing class initialisation.
        try {
            MODE_CASES[PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_CASES[PullToRefreshBase.Mode.PULL_FROM_END.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MODE_CASES[PullToRefreshBase.Mode.PULL_FROM_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }

}
