/*
 * Channel list screen that hands its work to a VideoSourceListFragment presenter. The presenter is
 * built in onCreate, bound to the inflated root view in onActivityCreated, and shown or hidden as
 * the fragment resumes and pauses. Data loads at once in onActivityCreated or later through
 * loadListIfEmpty. Resume and pause also start and end analytics page timing under a fixed page
 * name.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;

import renterix.me.vms.callback.MainHost;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.MainActivity;

@SuppressLint({"InflateParams"})
public final class AddonsChannelFragment extends BaseChannelFragment {
  private MainHost activity;
  private renterix.me.vms.controller.VideoSourceListFragment presenter;
  private View rootView;

  public final void onAttach(Activity act) {
    super.onAttach(act);
    // The host is cast to MainActivity, so attaching to any other activity throws
    // ClassCastException.
    this.activity = (MainActivity)act;
  }

  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new renterix.me.vms.controller.VideoSourceListFragment(this.getActivity(),new Handler());
    presenter.onStart();
  }

  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // rootView is set by onCreateView, which the framework runs before this method, so the
    // presenter gets the inflated layout.
    presenter.initView(this.rootView);
    // Loads data straight away only when module type 104 is active. Otherwise loading waits for
    // loadListIfEmpty.
    if(104 == activity.getModuleType()) {
      presenter.showLoadingState2();
      presenter.loadData();
    }
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(2130903110, null);
    return rootView;
  }

  // Loads only when the presenter exists and holds no items; a non-empty list is left alone. Each
  // load first swaps in a fresh argument bundle and reloads the loader, so a later load does not
  // reuse old options.
  public final void loadListIfEmpty() {
    if(presenter != null) {
      List<ChannelsModel$FileItem> items = presenter.getItems();
      if(items == null || items.size() == 0) {
        Bundle args = (new ArgumentBuilder()).build();
        presenter.options = args;
        presenter.reloadLoader();
        presenter.showLoadingState2();
        presenter.loadData();
      }
    }

  }

  public final void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("AddonsChannelFragment");
    Logger.debug("AddonsChannelFragment---onResume()");
    if(presenter != null) {
      presenter.show2();
    }

  }

  public final void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("AddonsChannelFragment");
    Logger.debug("AddonsChannelFragment---onPause()");
    if(presenter != null) {
      presenter.hide();
    }

  }

  public final void onStop() {
    super.onStop();
    Logger.debug("AddonsChannelFragment---onStop()");
  }

  public final void onDestroy() {
    super.onDestroy();
    Logger.debug("onDestroy()");
  }
}
