/*
 * Grid of cast entries handed over through VMSApp's casts field. initGrid copies that list into
 * its own list and then sets the app field to null, so each hand-off is consumed once. The same
 * copied list feeds both the CastAdapter and the click listener. initHeader only sets the title.
 */
package renterix.me.vms.ui.fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$Cast;

import renterix.me.phone.VMSApp;
import renterix.me.vms.ui.adapter.CastAdapter;

public class CastListFragment extends GridBaseFragment {
	
	public CastAdapter adapter;
	List<VideoModel$Cast> casts;

	@Override
	protected final void initGrid() {
		adapter = new CastAdapter(getActivity());
		casts = new ArrayList<VideoModel$Cast>();
		// If no list was left in VMSApp, for example on a second creation after the field was
		// cleared, the grid starts empty.
		if (VMSApp.getInstance().casts != null) {
			casts.addAll(VMSApp.getInstance().casts);
			VMSApp.getInstance().casts = null;
		}
		adapter.setItems(casts, false);
		// The column width is read from a dimension resource and converted to whole pixels.
		gridView.setColumnWidth((int) getActivity().getResources().getDimension(2131296699));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CastItemClickListener(this));
	}
	
	@Override
	protected final void initHeader() {
		titleView.setText(2131099788);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CastListFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CastListFragment");
	}

}
