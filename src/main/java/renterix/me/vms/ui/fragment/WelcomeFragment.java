/*
 * Full-screen welcome screen with four tap targets: the title, a server picker link, and the
 * register and login buttons. It extends ExitFragment, so the double-tap exit through exitApp is
 * available to it. Register, login and server selection each open FragmentManagerActivity with a
 * different fragment class name and then finish this activity, so the welcome screen does not
 * remain behind them. A title tap is passed to DisplayUtils.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.common.DisplayUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class WelcomeFragment extends ExitFragment implements View.OnClickListener {

	public static String TAG = WelcomeFragment.class.getSimpleName();
	
	private TextView titleView;
	
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flags are set in onCreate, so the window is already full screen before the layout is
		// inflated.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903167, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleView = (TextView) rootView.findViewById(R.id.ivTitleView);
		TextView selectServer = (TextView) rootView.findViewById(R.id.selectserver_tv);
		// One listener serves all four views, and onClick tells them apart by view id.
		titleView.setOnClickListener(this);
		selectServer.setOnClickListener(this);
		Button register = (Button) rootView.findViewById(R.id.registerButton);
		Button login = (Button) rootView.findViewById(R.id.loginButton);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("onResume");
		MobclickAgent.onPageStart("WelcomeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeFragment");
		Logger.debug("onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleView:
			DisplayUtils.onTitleClicked(getActivity());
			break;
		case R.id.registerButton: { // register
			Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
			// type_key is 1 for register and 0 for login; the server list intent sets no type_key.
			intent.putExtra("type_key", 1);
			intent.putExtra("fragment_name", RegisterFragment.class.getName());
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		}
		case R.id.loginButton: {// log in
			Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", LoginRemindFragment.class.getName());
			intent.putExtra("type_key", 0);
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		}
		case R.id.selectserver_tv: {
			Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
			intent.putExtra("fragment_name", ServerListFragment.class.getName());
			getActivity().startActivity(intent);
			getActivity().finish();
			break;
		}
		// Views without a matching id fall here and are ignored.
		default: {
			break;
		}
		}
	}

}
