/*
 * Web page screen that shows either the current server's own page or a language-specific privacy
 * policy, depending on the "from_fragment_name" intent extra read in onCreate. onActivityCreated
 * sets up the toolbar and WebView, checks the network and the current session, and then picks the
 * URL and loads it. PrivacyWebViewClient then hides the loading view once a page finishes.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.Server;
import renterix.me.vms.common.DisplayUtils;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.view.CustomToast;

public class MediaManagementFragment extends ToolbarFragment {
  private View rootView;
  /**
   * Package-private so PrivacyWebViewClient can hide the loading view and show the WebView when
   * loading ends.
   */
  View loadingView;
  WebView webView;
  private String fromFragmentName;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
    Intent intent = this.getActivity().getIntent();
    if(intent != null) {
      this.fromFragmentName = intent.getStringExtra("from_fragment_name");
    }

  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.bindViews(this.rootView);
    this.titleView.setText(this.getActivity().getResources().getString(2131099953));
    this.backButton.setImageResource(2130837631);
    this.rightButton.setVisibility(View.INVISIBLE);
    this.webView = (WebView) this.rootView.findViewById(2131427777);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true); // 缩放
    settings.setBuiltInZoomControls(true);
    settings.setUseWideViewPort(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    this.loadingView = this.rootView.findViewById(2131428201);

    // With no network, a toast is shown, the loading view is hidden and the method returns before
    // any URL loads.
    try {
      NetworkUtils.checkNetworkAvailable(this.getActivity());
    } catch (NetworkException e) {
      e.printStackTrace();
      (new CustomToast(this.getActivity())).showText(2131100231);
      this.loadingView.setVisibility(View.GONE);
      return;
    }

    // Without a current session there is no server address, so only a toast is shown.
    Server server = PlaybackState.getInstance().getCurrentSession();
    if(server == null) {
      (new CustomToast(this.getActivity())).showText(2131100086);
      this.loadingView.setVisibility(View.GONE);
    } else {
      String ip = server.getIp();
      int port = server.getPort();
      String url = "testurl";
      Logger.debug("MediaMangementFragment  privatePolicyStr==" + this.fromFragmentName);
      if(TextUtils.isEmpty(this.fromFragmentName)) {
        url = "http://" + ip + ":" + port + "/index.html";
      } else if(FeedbackFragment.class.getName().equals(this.fromFragmentName)) {
        this.titleView.setText(this.getActivity().getResources().getString(2131100071));
        String language = DisplayUtils.getLanguageCode(this.getActivity());
        // Language codes not matched below, such as "en_US", fall through to the default policy
        // host.
        if("zh_CN".equals(language)) {
          url = "http://mediacloud-cn.example/privacy_policy_for_cloud.htm";
        } else if("zh_TW".equals(language)) {
          url = "http://zh.mediacloud.example/privacy_policy_for_cloud.htm";
        } else if("ja_JP".equals(language)) {
          url = "http://ja.mediacloud.example/privacy_policy_for_cloud.htm";
        } else if("de_DE".equals(language)) {
          url = "http://de.mediacloud.example/privacy_policy_for_cloud.htm";
        } else if("es_ES".equals(language)) {
          url = "http://es.mediacloud.example/privacy_policy_for_cloud.htm";
        } else if("fr_FR".equals(language)) {
          url = "http://fr.mediacloud.example/privacy_policy_for_cloud.htm";
        } else if("ko_KR".equals(language)) {
          url = "http://ko.mediacloud.example/privacy_policy_for_cloud.htm";
        } else {
          url = "http://mediacloud.example/privacy_policy_for_cloud.htm";
        }
      }

      // The client is set before loadUrl so that the first page's completion also hides the
      // loading view.
      this.webView.setWebViewClient(new PrivacyWebViewClient(this));
      this.webView.loadUrl(url);
    }

  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(2130903133, container, false);
    return this.rootView;
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("MediaMangementFragment");
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("MediaMangementFragment");
  }

  public void onDestroy() {
    super.onDestroy();
  }
}
