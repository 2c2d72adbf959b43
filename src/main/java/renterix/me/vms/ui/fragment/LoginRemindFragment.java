/*
 * Login prompt screen whose behaviour depends on an integer type read from the launching intent's
 * "type_key" extra. A LoginController presenter is created and registered as a login observer in
 * onCreate, and it binds the views in onCreateView. It then follows resume and pause and is
 * unregistered in onDestroy. The type decides the window setup, whether the back button shows and
 * what exitApp does.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.LoginController;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class LoginRemindFragment extends ExitFragment {
  private LoginController presenter;
  private View rootView;
  /**
   * Read from the intent and set to 0 when absent. It is package-private so
   * LoginRemindClickListener can branch on it.
   */
  int type;
  public static String simpleName = LoginRemindFragment.class.getSimpleName();

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getActivity().getWindow().setSoftInputMode(16);
    this.type = this.getActivity().getIntent().getIntExtra("type_key", 0);
    // Window flags are changed only for type 0; other types keep the activity's window as it is.
    if(this.type == 0) {
      this.getActivity().getWindow().setFlags(1024, 1024);
    }

    this.presenter = new LoginController(this.getActivity(), new Handler());
    this.presenter.registerLoginObserver();
    this.presenter.setLoginType(this.type);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(2130903132, null);
    ImageButton backView = (ImageButton)this.rootView.findViewById(2131427373);
    // For any other type the back button keeps the visibility set in the layout and gets no
    // listener.
    if(this.type == 2 || this.type == 3 || this.type == 0) {
      backView.setVisibility(View.VISIBLE);
      backView.setImageResource(2130837631);
      backView.setOnClickListener(new LoginRemindClickListener(this));
    }

    this.presenter.initViews(this.rootView);
    return this.rootView;
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("LoginRemindFragment");
    if(this.presenter != null) {
      this.presenter.show2();
    }

  }

  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("LoginRemindFragment");
    if(this.presenter != null) {
      this.presenter.hide();
    }

  }

  public void onStop() {
    super.onStop();
  }

  public void onDestroy() {
    super.onDestroy();
    if(this.presenter != null) {
      this.presenter.unregisterLoginObserver();
    }

  }

  /**
   * Types 2 and 3 close the activity, and type 2 also sets result code 2. Type 0 switches to the
   * welcome screen, as the back button does. All other types fall back to ExitFragment's exitApp.
   */
  public final void exitApp() {
    if(this.type == 2) {
      this.getActivity().setResult(2);
      this.getActivity().finish();
    } else if(this.type == 3) {
      this.getActivity().finish();
    } else if(this.type == 0) {
      Intent intent = new Intent(this.getActivity(), FragmentManagerActivity.class);
      intent.putExtra("fragment_name", WelcomeFragment.class.getName());
      this.getActivity().startActivity(intent);
      this.getActivity().finish();
    } else {
      super.exitApp();
    }
  }
}
