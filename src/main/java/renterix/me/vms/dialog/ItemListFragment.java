/*
 * List page in the playback settings flow. It attaches to an activity that must implement
 * PlaybackSettingsHost and inflates a list with a back button, a hidden header and footer text.
 * The back button asks the host to open setting page 1.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.callback.PlaybackSettingsHost;

public class ItemListFragment extends Fragment implements View.OnClickListener,
														AdapterView.OnItemClickListener
{
	private Activity activity;
	private ImageButton backButton;
	private ListView listView;
	private TextView headerText;
	private TextView footerText;
	private PlaybackSettingsHost host;
	
	public ItemListFragment() { }

	@Override
	public void onAttach(Activity act) {
		activity = act;
		// The cast throws ClassCastException if the activity does not implement
		// PlaybackSettingsHost; activity and host then refer to the same object.
		host = (PlaybackSettingsHost) act;
		super.onAttach(act);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                 Bundle savedInstanceState) {
		// Inflated with a null parent; the fragment manager attaches the returned view to the
		// container.
		View contentView = inflater.inflate(R.layout.fragment_item_list, null);

		listView = (ListView) contentView.findViewById(R.id.ltv_list);
		backButton = (ImageButton) contentView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);

		listView.setOnItemClickListener(this);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(true);
		listView.setOnItemClickListener(this);
		headerText = (TextView) contentView.findViewById(R.id.tv_header);
		headerText.setVisibility(View.GONE);
		footerText = (TextView) contentView.findViewById(R.id.tv_footer);
		
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos, long id) {

	}

	@Override
	public void onClick(View view) {
		int vid = view.getId();
		if (vid == R.id.btn_back) {
			// Page 1 is also the page that SubtitleSettingsFragment's back button opens.
			host.openSettingPage(1);
		}
		
	}
}
