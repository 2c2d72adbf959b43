/*
 * Hosts a channel-menu screen whose work is done by a ChannelSortController. The fragment creates
 * the controller, hands it the inflated layout, and sets its display mode from the fragment
 * arguments. While visible, it reports page start and end to Umeng analytics.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.ChannelSortController;

public class AddonsChannelMenuFragment extends BaseFragment2 {

	private ChannelSortController helper;
	private View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller needs the host activity, so it is built in onCreate, before any view
		// exists.
		helper = new ChannelSortController(getActivity(), new Handler());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_channel_menu, null);
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helper.initView(contentView);
		Bundle bundle = getArguments();
		// If there are no arguments, or the key is missing, the mode is false.
		boolean fromCurrentActivity;
		if(bundle != null){
			fromCurrentActivity = bundle.getBoolean("intent_key_from_second", false);
		}else{
			fromCurrentActivity = false;
		}
		
		helper.setDisplayMode(fromCurrentActivity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AddonsChannelMenuFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AddonsChannelMenuFragment");
	}
	
}
