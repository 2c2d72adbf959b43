/*
 * Lets the user pick one of two modes, "airplay_mode_fluency" or "airplay_mode_compatibility",
 * shown as two rows that each have a check mark. onCreate reads the current mode from the hosting
 * activity's intent, and onCreateView shows the check on the matching row. If the value matches
 * neither mode, both checks stay hidden. Tapping the unchecked row moves the check and returns the
 * new value through finishWithMode, which closes the activity.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AirplayModeFragment extends ToolbarFragment implements View.OnClickListener {

	private ImageView fluencyCheck;
	private ImageView compatibilityCheck;
	private LinearLayout fluencyLayout;
	private LinearLayout compatibilityLayout;

	/**
	 * Compared only with String.equals against the two mode strings, so a null value leaves both
	 * checks hidden.
	 */
	private String mode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is used without a null check, so the launching intent must carry extras.
		mode = this.getActivity().getIntent().getExtras()
				.getString("mode_value_key");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView=inflater.inflate(2130903111, null);
		this.bindViews(rootView);
		backButton.setImageResource(2130837631);
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131099748);
		fluencyLayout = (LinearLayout) rootView
				.findViewById(2131427651);
		compatibilityLayout = (LinearLayout) rootView
				.findViewById(2131427653);
		fluencyCheck = (ImageView) rootView
				.findViewById(2131427652);
		compatibilityCheck = (ImageView) rootView
				.findViewById(2131427654);

		fluencyLayout.setOnClickListener(this);
		compatibilityLayout.setOnClickListener(this);
		boolean isFluency = "airplay_mode_fluency".equals(mode);
		fluencyCheck.setVisibility(isFluency ? View.VISIBLE: View.INVISIBLE);
		boolean isCompatibility = "airplay_mode_compatibility".equals(mode);
		compatibilityCheck
				.setVisibility(isCompatibility ? View.VISIBLE: View.INVISIBLE);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131427651:
			// Tapping a row that is already checked does nothing: no result is set and the
			// activity stays open.
			if (fluencyCheck.getVisibility()==View.INVISIBLE) {
				fluencyCheck.setVisibility(View.VISIBLE);
				compatibilityCheck.setVisibility(View.INVISIBLE);
				finishWithMode("airplay_mode_fluency");
			}
			break;
		case 2131427653:
			if (compatibilityCheck.getVisibility()==View.INVISIBLE) {
				fluencyCheck.setVisibility(View.INVISIBLE);
				compatibilityCheck.setVisibility(View.VISIBLE);
				finishWithMode("airplay_mode_compatibility");
			}
		default:
			break;
		}

	}

	/**
	 * Returns the chosen mode under "mode_value_key" with result code 1;
	 * SettingFragment.onActivityResult matches request code 0 and result 1 and passes the value to
	 * setAirplayMode.
	 */
	private void finishWithMode(String mode) {
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putString("mode_value_key", mode);
		intent.putExtras(data);
		this.getActivity().setResult(1, intent);
		this.getActivity().finish();
	}

	

}
