/*
 * Shows the picture tab of the main screen through a PictureListFragment helper. The helper is set
 * up in onCreate, bound to the layout once the activity exists, and shown and hidden with resume
 * and pause. It is removed from VMSApp's listeners on destroy. refreshData reloads the helper only
 * when its current view has nothing to show.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.controller.PictureListFragment;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.activity.MainActivity;
import renterix.me.vms.util.ArgumentBuilder;

public final class PictureFragment extends BaseChannelFragment
{

    public MainHost mainActivity;
    private PictureListFragment helper;
    private View contentView;
   

    public PictureFragment()
    {}

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity)activity;
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        helper = new PictureListFragment(getActivity(), new Handler());
        helper.init();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	contentView = inflater.inflate(R.layout.main_picture, null);
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Logger.debug("PictureFragment---onActivityCreated");
        helper.setupView(contentView);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (helper != null)
            helper.show2();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        if (helper != null)
            helper.hide();
    }

    @Override
    public final void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (helper != null)
            VMSApp.getInstance().removeListener(helper);
    }

    @Override
    public final void refreshData()
    {
        // Mode 0 checks the date items and mode 1 the picture list; any other mode does nothing.
        if (helper != null)
            switch (helper.getShowMode()) {
			case 0: {
				List<PictureItem> pictureItems = helper
						.getDateItems();
				if (pictureItems == null || pictureItems.size() == 0) {
					// When the list is null or empty, a fresh ArgumentBuilder bundle replaces the
					// helper's filter, then the loader is rebound and reloaded, in that order; a
					// non-empty list is left as it is.
					Bundle filterArgs = new ArgumentBuilder()
							.build();
					helper.filterArgs = filterArgs;
					helper.rebindLoader();
					helper.reload();
				}
				break;
			}

			case 1:
				List<PictureModel$PictureDetailsV2> pictures = helper
						.getPictures();
				// Same reset as mode 0, applied when the picture list is null or empty.
				if (pictures == null || pictures.size() == 0) {
					Bundle filterArgs = new ArgumentBuilder()
							.build();
					helper.filterArgs = filterArgs;
					helper.rebindLoader();
					helper.reload();
				}
				break;
			default:
				break;
			}
    }
}
