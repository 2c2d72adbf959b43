/*
 * Shows the login form driven by a LoginController. onCreate reads "type_key" from the activity
 * intent (0 if absent), registers the controller's login observer and sets the login type.
 * onCreateView hooks the close view to CloseClickListener, and onActivityCreated has the
 * controller set up the form. onDestroy unregisters the observer that onCreate registered.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.LoginController;

public class UserLoginFragment extends ToolbarFragment {

	private View rootView;
	private LoginController presenter;
	private int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		type = this.getActivity().getIntent().getIntExtra("type_key", 0);
		presenter = new LoginController(this.getActivity(), new Handler());
		presenter.registerLoginObserver();
		// The login observer is registered before setLoginType.
		presenter.setLoginType(type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903161, null);
		// titleView is looked up here directly and hidden, not set through bindViews.
		titleView = (TextView) rootView.findViewById(2131427753);
		titleView.setVisibility(View.INVISIBLE);
		View closeButton = rootView
				.findViewById(2131427373);
		closeButton.setOnClickListener(new CloseClickListener(this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.initViews(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here and the page end in onPause bracket each visible span of the page
		// for MobclickAgent.
		MobclickAgent.onPageStart("UserLoginFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserLoginFragment");
		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			 presenter.unregisterLoginObserver();
		 }
	}

}
