/*
 * Entry screen for picture backup that shows an icon and one button. The button opens
 * BackupServerFragment in a new FragmentManagerActivity with data type 0. While the fragment
 * exists, it is on VMSApp's event listener list, added in onCreate and removed in onDestroy. It
 * finishes its activity when a "refresh.close.activity" event arrives. Views are inflated in
 * onCreateView and wired in onActivityCreated, after bindViews has filled the inherited toolbar
 * fields.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class BackUpWelcomeFragment extends ToolbarFragment implements View.OnClickListener, EventListener {
	
	private View rootView;
	private Button backupButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903114, null);
		ImageView iconView = (ImageView) rootView.findViewById(R.id.ivIconView);
		Bitmap bm = BitmapUtils.decodeResource(getActivity(), 2130837579);
		iconView.setImageBitmap(bm);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews(rootView);
		titleView.setText(2131099781);
		backButton.setImageResource(2130837631);
		rightButton.setVisibility(View.INVISIBLE);
		// The backup button is looked up from the same rootView that bindViews just used for the
		// toolbar.
		backupButton = (Button) rootView.findViewById(R.id.backupButton);
		backupButton.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("BackUpWelcomeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BackUpWelcomeFragment");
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
	public void onClick(View v) {
		// Only the backup button is matched; clicks from any other view fall through and do
		// nothing.
		switch (v.getId()) {
		case R.id.backupButton:
			MobclickAgent.onEvent(getActivity(), "enable_picture_backup");
			Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
			// The target fragment is named by class name under "fragment_name".
			// BackupServerFragment reads "ext_data_type" in its onCreate, with 0 as its default
			// too, and passes it to setBackupType.
			intent.putExtra("fragment_name", BackupServerFragment.class.getName());
			intent.putExtra("ext_data_type", 0);
			getActivity().startActivity(intent);
			break;
		}
	}

    @Override
    public final void onEvent(EventMessage event) {
        // equals is called on the constant, so a null action fails the match instead of throwing.
        if ("refresh.close.activity".equals(event.getAction())) {
            getActivity().finish();
        }
    }

}
