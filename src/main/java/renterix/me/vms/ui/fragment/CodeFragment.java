/*
 * Settings list for image quality, with ten rows: two localized strings followed by eight fixed
 * resolution and bitrate labels. The "vms_image_quality_code" value stored in the default shared
 * preferences, 0 when unset, picks the checked row. Taps go to ImageQualityItemClickListener,
 * which can reach the package-private adapter and preferences fields.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.ui.adapter.CheckableStringAdapter;

public class CodeFragment extends ToolbarFragment {
	
	private ListView listView;
	CheckableStringAdapter adapter;
	private String[] qualityOptions;
	SharedPreferences preferences;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(2130903075, container, false);
		bindViews(v);
		// Row order must stay fixed, because the stored code is used as a row index into this
		// array.
		qualityOptions = new String[]{
			getActivity().getString(2131099765),
			getActivity().getString(2131100021),
			"1080P   20Mbps",
			"1080P   12Mbps",
			"1080P   10Mbps",
			"1080P   8Mbps",
			"720P   4Mbps",
			"720P   3Mbps",
			"720P   2Mbps",
			"480P   1.5Mbps"
		};
		backButton.setImageResource(2130837631);
		rightButton.setVisibility(View.INVISIBLE);
		titleView.setText(2131099917);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The code is used directly as the position, so 0 checks the first localized row and a
		// stored 9 checks "480P   1.5Mbps".
		int code = preferences.getInt("vms_image_quality_code", 0);
		
		listView = (ListView) v.findViewById(R.id.listView);
		adapter = new CheckableStringAdapter(getActivity());
		adapter.setItemsArray(qualityOptions, false);
		adapter.selectPosition(code);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ImageQualityItemClickListener(this));
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CodeFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CodeFragment");
	}

}
