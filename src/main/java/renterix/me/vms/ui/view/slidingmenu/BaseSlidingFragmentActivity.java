/*
 * Wraps the activity's content in a SlidingMenu. onCreate installs the menu as the real content
 * view, and the overridden setContentView methods place the caller's view inside it. Subclasses
 * must therefore call super.onCreate before any setContentView, because slidingMenu is null until
 * then.
 */
package renterix.me.vms.ui.view.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A FragmentActivity whose content view sits in a SlidingMenu, with menus behind it.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// The super call skips the override below, which would otherwise try to put the menu
		// inside itself.
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated without a parent; setContent then gives the view match-parent params.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Sets the view of the left menu, behind the content. */
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	/**
	 * Puts a new fragment of the named class, with the int argument under the key, into the
	 * container and returns it; the transaction runs at once.
	 */
	public Fragment setTabsFragment(int containerId, String className, String argKey, int argValue) {
		Bundle args = new Bundle();
		args.putInt(argKey, argValue);
		Fragment fragment = Fragment.instantiate(this, className, args);
		getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
		// Runs the commit now, so the fragment is already attached when it is returned.
		getSupportFragmentManager().executePendingTransactions();
		return fragment;
	}
}
