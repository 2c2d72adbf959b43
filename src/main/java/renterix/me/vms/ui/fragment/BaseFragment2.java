/*
 * Base fragment that records in a private flag whether it is currently between onResume and
 * onPause.
 */
package renterix.me.vms.ui.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseFragment2 extends Fragment {
	
	private boolean resumed = false;
	
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
	

}
