/*
 * Search screen that delegates to a SearchListController. The controller and its adapter are made
 * in onCreate, and its views and header are bound to the inflated layout in onActivityCreated.
 * Resume and pause are forwarded to the controller alongside analytics page timing.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.SearchListController;
import renterix.me.vms.lib.util.Logger;

public class LocalSearchFragment extends ToolbarFragment {
  private String pageName = "LocalSearchFragment";
  private View rootView;
  private SearchListController presenter;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Starts the iFlytek speech SDK with an app id before the controller is built.
    SpeechUtility.createUtility(getActivity(), "appid=YOUR_IFLYTEK_APP_ID");
    this.setHasOptionsMenu(true);
    this.presenter = new SearchListController(this.getActivity(), new Handler());
    this.presenter.createAdapter();
    Logger.debug("LocalSearchFragmentonCreate");
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Needs rootView from onCreateView, which runs earlier in the lifecycle.
    this.presenter.initViews(this.rootView);
    this.presenter.initHeader(this.rootView);
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(this.pageName);
    if(this.presenter != null) {
      this.presenter.onPause();
    }
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(this.pageName);
    if(this.presenter != null) {
      this.presenter.onResume();
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates against the container without attaching to it, because the framework adds the
    // returned view itself.
    this.rootView = inflater.inflate(2130903271, container, false);
    return this.rootView;
  }
}
