/*
 * Shows two sync tabs in a ViewPager with a sliding tab strip, built from the ids "109" and "110"
 * and opened on the second tab. The activity registers itself with MobileSyncController as
 * FragmentSwitcher, so showFragment calls change the right title button's image and enabled state.
 * That button is handed to the visible fragment through bindSyncButton. The back key never leaves
 * the screen; it only calls onPageResume on the visible page, and the left button is the way out.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import renterix.me.phone.R;
import renterix.me.vms.controller.FragmentSwitcher;
import renterix.me.vms.controller.MobileSyncController;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.adapter.TabFragmentAdapter;
import renterix.me.vms.ui.fragment.BaseFragment;
import renterix.me.vms.ui.fragment.MobileSyncFragment;
import renterix.me.vms.ui.fragment.MobileSyncSecondaryFragment;
import renterix.me.vms.ui.view.indicator.PagerSlidingTabStrip;

public class MobileSyncActivity extends BaseActivity implements View.OnClickListener, FragmentSwitcher {
	// 统计用到
	private final String className = "MobileSyncActivity";
	/**
	 * Handed to the visible fragment through bindSyncButton and restyled by showFragment.
	 */
	public ImageButton editButton;
	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> fragments;
	private List<String> titles;
	private TabFragmentAdapter pagerAdapter;
	ViewPager viewPager;
	// nowCurrentFragment
	BaseFragment currentFragment;

	/**
	 * Starting tab index; 1 is the second entry of the id list, the MobileSyncFragment tab.
	 */
	int currentPosition = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, "");
		setContentView(R.layout.activity_three_fragment);

		ImageButton imgBtnLeft = (ImageButton) findViewById(R.id.imgBtnLeft);
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
		editButton = (ImageButton) findViewById(R.id.imgBtnRight);

		txtTitle.setText(getString(R.string.mobilesync));

		imgBtnLeft.setImageResource(R.drawable.btn_main_back);
		imgBtnLeft.setOnClickListener(this);
		editButton.setImageResource(R.drawable.btn_algorithm);
		editButton.setOnClickListener(this);

		// viewPager
		viewPager = (ViewPager) findViewById(R.id.couponVPager);
		// 左右滑动栏目指示器
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.indicator);
		// Registers this activity as the controller's FragmentSwitcher, which is how showFragment
		// gets called back.
		MobileSyncController.setFragmentSwitcher(this);
		// 设置栏目
		ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add("109");
		arrayList.add("110");
		setTabs(arrayList, currentPosition);
		tabStrip.setOnPageChangeListener(new MobileSyncPageListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(className);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(className);
	}

	private void setTabs(ArrayList<String> tabIdList, int position) {
		this.currentPosition = position;
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		fragments.clear();
		titles.clear();
		for (int i = 0; i < tabIdList.size(); i++) {
			// Ids are parsed as integers, so a non-numeric id throws NumberFormatException; ids
			// other than 109 and 110 add nothing, which keeps titles and fragments aligned by
			// index.
			int id = Integer.valueOf((String) tabIdList.get(i));
			if (109 == id) {
				titles.add(getResources().getString(R.string.second));
				fragments.add(new MobileSyncSecondaryFragment());
			} else if (110 == id) {
				titles.add(getResources().getString(R.string.thrid));
				fragments.add(new MobileSyncFragment());
			}

		}

		pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		Logger.debug(className + "   currentPosition==" + currentPosition);
		if (tabStrip != null) {
			// The tab strip is bound after the adapter is set, because it builds its tabs from the
			// pager's adapter.
			tabStrip.setViewPager(viewPager);
		}
		viewPager.setCurrentItem(currentPosition);
		// This is the only place currentFragment is assigned, so showFragment compares against the
		// fragment at the starting position, not the page later swiped to.
		currentFragment = getFragmentAt(viewPager.getCurrentItem());

	}

	/**
	 * instantiateItem returns the fragment the adapter already holds for that position or creates
	 * it; every page must extend BaseFragment or the cast throws ClassCastException.
	 */
	public final BaseFragment getFragmentAt(int position) {
		return (BaseFragment)pagerAdapter.instantiateItem(viewPager, position);
	}

	/** 重写返回键 */
	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes this screen; the visible fragment's
		// onPageResume runs instead.
		getFragmentAt(viewPager.getCurrentItem()).onPageResume();
		return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.imgBtnLeft:
			finish();
			break;
		// 编辑
		case R.id.imgBtnRight:
			// 判断该页面是否时二级栏目
			String title = titles.get(currentPosition < titles.size() ? currentPosition : 0);
			String second = getResources().getString(R.string.second);
			String thrid = getResources().getString(R.string.thrid);
			if (second.equals(title)) {
				getFragmentAt(viewPager.getCurrentItem()).bindSyncButton(editButton);
			} else if (thrid.equals(title)) {
				getFragmentAt(viewPager.getCurrentItem()).bindSyncButton(editButton);
			}
			break;

		// 跳转到wifi设置界面
		case R.id.tv_set1:
			// Reached only if a view with id tv_set1 is given this activity as its click listener.
			NetworkUtils.openWifiSettings(this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void showFragment(boolean isnull, String name) {
		Logger.debug(className +"  doImageButtonView  isnull==" + isnull + "nowCurrentFragment.getClass().getName()===" + currentFragment.getClass().getName() + "   name==" + name);
		// Applies only when the name matches the current fragment's class; the button is enabled
		// exactly when isnull is true, and only then gets the btn_algorithm image.
		if (currentFragment != null && currentFragment.getClass().getName().equals(name)) {
			if (isnull) {
				editButton.setImageResource(R.drawable.btn_algorithm);
				editButton.setEnabled(isnull);
			} else {
				editButton.setImageResource(2130837676);
				editButton.setEnabled(isnull);
			}
		}

	}

}
