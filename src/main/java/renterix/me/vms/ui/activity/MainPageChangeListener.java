/*
 * Reacts to page changes in MainActivity's ViewPager. It records the selected index and updates
 * the activity's pager state. It then either schedules a delayed refresh of the current fragment
 * or, in other view modes, sets the right-menu button and the shared static scan mode by page
 * type. Scroll callbacks are ignored.
 */
package renterix.me.vms.ui.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.local.ScanConfig;
import renterix.me.vms.ui.fragment.BaseChannelFragment;
import renterix.me.vms.ui.fragment.DirectoryFragment;
import renterix.me.vms.ui.fragment.HomeFragment;

final class MainPageChangeListener implements OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageSelected(int position) {
        Logger.debug("onPageSelected: " + position);
        activity.selectedIndex = position;
        activity.applyPagerPosition(position);
        // In view mode 0 the refresh is deferred 250 ms through the activity's handler;
        // MainPageRunnable looks the fragment up again when it runs.
        if (activity.viewMode == 0) {
            activity.handler.postDelayed(new MainPageRunnable(this), 250L);
        } else {
            BaseChannelFragment selected = activity.getFragmentAt(activity.viewPager.getCurrentItem());
            if (selected != null) {
                // A directory page sets the static ScanConfig.defaultMode to 1, shows the
                // right-menu button with its icon and reloads the listing.
                if (selected instanceof DirectoryFragment) {
                    ScanConfig.defaultMode = 1;
                    activity.openRightMenuButton.setVisibility(View.VISIBLE);
                    activity.openRightMenuButton.setImageResource(2130837677);
                    if (selected != null) {
                        ((DirectoryFragment) selected).refreshList();
                    }
                }
                // A home page sets the mode to 2 and hides the button with INVISIBLE, which keeps
                // its layout space; other fragment types leave both untouched.
                if (selected instanceof HomeFragment) {
                    ScanConfig.defaultMode = 2;
                    activity.openRightMenuButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
