/*
 * Shows each fragment of a fixed list as a pager page and groups one update's adds and removes
 * into a single lazily begun transaction, which finishUpdate commits with state loss allowed,
 * executes at once and then uses to clear the pending lists.
 */
package renterix.me.vms.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of given fragments with their tab titles. A page that leaves the pager is removed from
 * the fragment manager, so a new adapter over new fragments never shows an old one.
 */
public class TabFragmentAdapter extends PagerAdapter {
	private final FragmentManager fragmentManager;
	private final List<? extends Fragment> fragments;
	private final List<String> titles;
	private FragmentTransaction transaction;
	/**
	 * Fragments queued for add in the open transaction; checked so that a fragment is not added
	 * twice before the commit.
	 */
	private final List<Fragment> adding = new ArrayList<Fragment>();
	/**
	 * Fragments queued for removal; a fragment here still reports isAdded until the transaction
	 * runs, so instantiateItem adds it again.
	 */
	private final List<Fragment> removing = new ArrayList<Fragment>();

	public TabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
		this.fragmentManager = fm;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * Returns the page's fragment, adding it to the pager when it is not there yet.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		// Example: a page destroyed and then re-instantiated in the same update is in removing
		// while isAdded is still true, so it is added again after its removal.
		if ((!fragment.isAdded() || removing.contains(fragment)) && !adding.contains(fragment)) {
			transaction().add(container.getId(), fragment);
			adding.add(fragment);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		transaction().remove((Fragment) object);
		removing.add((Fragment) object);
		adding.remove(object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitAllowingStateLoss();
			transaction = null;
			fragmentManager.executePendingTransactions();
		}
		adding.clear();
		removing.clear();
	}

	private FragmentTransaction transaction() {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		return transaction;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}
}
