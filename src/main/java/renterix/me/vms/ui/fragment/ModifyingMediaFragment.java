/*
 * Screen that edits a media item's scraper type. The item's file id, title, type and file path
 * come from the launching intent's extras and go into a ScraperTypeController. The controller
 * binds its views in onActivityCreated and is shown and hidden with resume and pause. Finishing
 * returns result code 98 to the caller.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.ScraperTypeController;

public class ModifyingMediaFragment extends ToolbarFragment {
  private View rootView;
  private ScraperTypeController presenter;
  private int idFile;
  private String title;
  private String type;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent must carry extras, because getExtras returns null otherwise and the next line
    // throws. A missing idFile reads as 0.
    Bundle extras = this.getActivity().getIntent().getExtras();
    this.idFile = extras.getInt("idFile");
    this.title = extras.getString("title");
    this.type = extras.getString("type");
    String filePath = extras.getString("filepath");
    this.presenter = new ScraperTypeController(this.getActivity(), new Handler(), this.idFile, this.title, this.type, filePath);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(2130903136, null);
    this.bindViews(this.rootView);
    this.backButton.setImageResource(2130837663);
    this.rightButton.setVisibility(View.INVISIBLE);
    this.titleView.setText(2131099961);
    return this.rootView;
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.presenter.initView(this.rootView);
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ModifingMediaFragment");
    if(this.presenter != null) {
      this.presenter.show2();
    }
  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ModifingMediaFragment");
    if(this.presenter != null) {
      this.presenter.hide();
    }

  }

  /**
   * Takes the same path as finishWithResult, so either call ends the activity with result 98.
   */
  public final void close() {
    this.finishWithResult();
  }

  public final void finishWithResult() {
    this.getActivity().setResult(98);
    this.getActivity().finish();
  }
}
