/*
 * Screen for choosing the source path of a media library, run by a LibraryPathController. onCreate
 * reads the "repeat_choose_path" flag and the library id, which is -1 when absent, and adds the
 * fragment to VMSApp's event listeners. onActivityCreated passes the root view and the flag to the
 * controller. In repeat mode the right button is shown and the selected paths load; otherwise the
 * button is hidden and the current path loads. A "refresh.close.activity" event finishes the
 * activity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.controller.LibraryPathController;

public class ChooseMediaSourcePathFragment extends ToolbarFragment implements EventListener {

	private View rootView;
	private LibraryPathController presenter;
	
	/**
	 * Package-private so that ChoosePathClickListener can copy it into the intent for the next
	 * screen.
	 */
	int libraryId;
	private boolean repeatChoose;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new LibraryPathController(getActivity(), new Handler());
		presenter.initialize();
		Intent intent = getActivity().getIntent();
		repeatChoose = intent.getBooleanExtra("repeat_choose_path", false);
		libraryId = intent.getIntExtra("intent_key_library_id", -1);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903119, null);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews(rootView);
		backButton.setImageResource(2130837663);
		rightButton.setImageResource(2130837662);
		// The controller gets the repeat flag with the views, before either load call below.
		presenter.setupView(rootView, repeatChoose);
		titleView.setText(2131099811);
		// The listener is attached in both modes, but only repeat mode makes the button visible.
		rightButton.setOnClickListener(new ChoosePathClickListener(this));
		
		if (repeatChoose) {
			rightButton.setVisibility(View.VISIBLE);
			presenter.loadSelectedPaths();
		} else {
			rightButton.setVisibility(View.INVISIBLE);
			presenter.loadCurrentPath();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChooseMediaSourcePathFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseMediaSourcePathFragment");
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
		VMSApp.getInstance().removeListener(this);
	}
	
    @Override
    public final void onEvent(EventMessage event) {
        if ("refresh.close.activity".equals(event.getAction())) {
            getActivity().finish();
        }
    }
    
    @Override
    public final void close() {
    	super.close();
    	// The shared tags are cleared only on this toolbar back path; finishing through the close
    	// event skips close, so the tags stay.
    	VMSApp.getInstance().tags.clear();
    }

}
