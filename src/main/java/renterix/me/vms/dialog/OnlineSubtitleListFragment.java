/*
 * Shows the online subtitle results held by the app's subtitle controller and opens the file page
 * for a chosen result. loadSubtitles picks one of three states: a loading bar while the controller
 * reports a download in progress, the result list, or a single placeholder row when there are no
 * results. It runs once the activity is created and again on each reload event received between
 * onCreate and onDestroy. Tapping a result stores its file list on the host and switches to page
 * 5, where OnlineSubtitleFileFragment reads it back.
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

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;

import renterix.me.model.PathEntry;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.controller.SubtitleSettingController;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.ui.adapter.MarkedListAdapter;
import renterix.me.vms.ui.adapter.SubtitleAdapter;

public class OnlineSubtitleListFragment extends Fragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, EventListener {
	private PlaybackSettingsHost settingsHost;

	private ListView subtitleList;
	private ProgressBar loadingBar;
	private TextView emptyView;
	private ImageButton refreshButton;

	private SubtitleAdapter subtitleAdapter;

	/**
	 * True while the placeholder adapter is installed, so taps are not read as subtitle results.
	 */
	private boolean emptyState = false;

	@Override
	public void onAttach(Activity activity) {
		settingsHost = (PlaybackSettingsHost) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered for app-wide events until onDestroy, and only the reload action is handled.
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

		subtitleAdapter = new SubtitleAdapter(getActivity());
		// onCreateView has already run, so the list and the loading bar exist here.
		loadSubtitles();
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

		TextView tv = (TextView) view.findViewById(R.id.tv_section_title);
		tv.setText(2131100017);

		loadingBar = (ProgressBar) view
				.findViewById(R.id.pb_subtitle_list_loading);
		loadingBar.setVisibility(View.INVISIBLE);

		return view;
	}

	private void loadSubtitles() {
		SubtitleSettingController dataManager = settingsHost
				.getSubtitleManager();
		// If the host has no controller, nothing on screen changes.
		if (dataManager == null) {
			return;
		}

		boolean showLoading = dataManager.isSubtitleDownloading();
		// While a download runs, the current adapter and emptyState are left as they are, and a
		// later reload event redraws the list.
		if (showLoading) {
			loadingBar.setVisibility(View.VISIBLE);
			return;
		}

		loadingBar.setVisibility(View.INVISIBLE);
		List<SelveVelMode$OnlineSubtitleList> subtitles = dataManager
				.getOnlineSubtitles();
		// Null and empty results both take the placeholder branch.
		if (subtitles != null && subtitles.size() != 0) {
			emptyState = false;
			subtitleAdapter.setItems(subtitles, false);
			subtitleList.setAdapter(subtitleAdapter);
		} else {
			// show a single "no subtitle" entry
			emptyState = true;
			// The placeholder uses a separate adapter, so subtitleAdapter keeps whatever items it
			// held before.
			MarkedListAdapter emptyAdapter = new MarkedListAdapter(getActivity());
			PathEntry pb = new PathEntry();

			pb.setName(getActivity().getResources().getString(2131100005));

			List<PathEntry> pbs = new ArrayList<PathEntry>();
			pbs.add(pb);
			emptyAdapter.setItems(pbs, false);
			subtitleList.setAdapter(emptyAdapter);
		}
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
		if ("refresh.load.download.subtitle".equals(evt)) {
			loadSubtitles();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The emptyState guard stops the placeholder row's position from being used to index
		// subtitleAdapter's items.
		if (!emptyState && subtitleAdapter != null) {
			List<?> oslfl = subtitleAdapter.getItems();
			SelveVelMode$OnlineSubtitleList item = (SelveVelMode$OnlineSubtitleList) oslfl
					.get(position);
			// Field d holds the chosen result's file list, and it must be stored on the host
			// before page 5 opens because that page reads it when its activity is created.
			List<SelveVelMode$OnlineSubtitleListFileList> subtitles = item.d;
			if (settingsHost != null) {
				settingsHost.setSubtitleFiles(subtitles);
				settingsHost.openSettingPage(5);
			}
		}
	}
}
