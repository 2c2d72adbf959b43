/*
 * Shows the files of one online subtitle result and starts a download when a file is tapped. The
 * host activity supplies two things: the file list, which the results page stored just before
 * opening this page, and the subtitle controller that performs downloads. From onCreate to
 * onDestroy the fragment is registered for app-wide events, and a download-complete event carrying
 * a path marks that file in the adapter. The refresh button asks the host to go back one page.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.SubtitleListAdapter2;
import renterix.me.vms.ui.adapter.SubtitleViewHolder;

public class OnlineSubtitleFileFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, EventListener {
	private Activity activity;
	private PlaybackSettingsHost settingsHost;

	private TextView headerText;

	private ListView subtitleList;
	private ProgressBar loadingBar;
	private TextView emptyView;
	private ImageButton refreshButton;

	private SubtitleListAdapter2 subtitleAdapter;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		// The host activity must implement PlaybackSettingsHost, or this cast throws
		// ClassCastException during attach.
		settingsHost = (PlaybackSettingsHost) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Events can arrive before onActivityCreated has built the adapter, which is why onEvent
		// checks it for null.
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onCreateView has already run at this point, so subtitleList exists when the adapter is
		// attached.
		subtitleAdapter = new SubtitleListAdapter2(getActivity());

		if (settingsHost != null) {
			List<SelveVelMode$OnlineSubtitleListFileList> subtitleFiles = settingsHost
					.getSubtitleFiles();
			// With a null or empty list no adapter is set, so the list stays blank and the empty
			// view stays hidden.
			if (subtitleFiles != null && subtitleFiles.size() != 0) {
				subtitleAdapter.setItems(subtitleFiles, false);
				subtitleList.setAdapter(subtitleAdapter);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(2130903100, null);

		subtitleList = (ListView) view.findViewById(R.id.list);
		refreshButton = (ImageButton) view.findViewById(R.id.ib_refresh_title);
		refreshButton.setOnClickListener(this);

		subtitleList.setOnItemClickListener(this);
		subtitleList.setHeaderDividersEnabled(true);
		subtitleList.setFooterDividersEnabled(true);
		subtitleList.setOnItemClickListener(this);

		emptyView = (TextView) view.findViewById(R.id.tv_empty);
		emptyView.setVisibility(View.GONE);

		headerText = (TextView) view.findViewById(R.id.tv_fps_header);

		TextView tv = (TextView) view.findViewById(R.id.tv_section_title);
		tv.setText(2131100145);

		loadingBar = (ProgressBar) view
				.findViewById(R.id.pb_subtitle_list_loading);
		loadingBar.setVisibility(View.INVISIBLE);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_refresh_title:
			// go back to the previous page
			settingsHost.openSettingPage(1);
			break;
		}
	}

	@Override
	public final void onEvent(EventMessage m) {
		String evt = m.getAction();
		if ("refresh.download.subtitle.complete".equals(evt)) {
			String fn = (String) m.getData();
			if (subtitleAdapter != null) {
				// The event data must be a String path, which the adapter uses to mark the
				// matching row.
				subtitleAdapter.setSelectedPath(fn);
				subtitleAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (subtitleAdapter != null) {
			List<SelveVelMode$OnlineSubtitleListFileList> oslfl = subtitleAdapter
					.getItems();
			if (oslfl != null) {
				// Each row is expected to carry a SubtitleViewHolder as its tag, and a row without
				// one is ignored.
				SubtitleViewHolder viewHolder = (SubtitleViewHolder) view
						.getTag();
				// ignore items that are already downloading or downloaded
				if (viewHolder != null
						&& viewHolder.progressView.getVisibility() != View.VISIBLE
						&& viewHolder.checkedView.getVisibility() != View.VISIBLE) {
					Logger.debug("online subtitle down");
					// The row switches to its in-progress state at once, and further taps on it
					// are ignored while the progress view stays visible.
					viewHolder.checkedView.setVisibility(View.INVISIBLE);
					viewHolder.progressView.setVisibility(View.VISIBLE);

					// position indexes the item list directly because this list has no header
					// views.
					SelveVelMode$OnlineSubtitleListFileList oslf = (SelveVelMode$OnlineSubtitleListFileList) oslfl
							.get(position);
					if (settingsHost != null) {
						// Fields b and c of the chosen file are passed to the download unchanged.
						settingsHost.getSubtitleManager().downloadSubtitle(
								oslf.b, oslf.c);
					}
				}
			}
		}
	}
}
