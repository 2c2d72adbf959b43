/*
 * Hosts the registration screen, backed by a RegisterPresenter that binds a login service in
 * onCreate and unbinds it in onDestroy. The page type from the intent's type_key extra decides two
 * things. It sets whether the window goes fullscreen, and it sets where close() leads. With type
 * 1, close() opens WelcomeFragment in a new FragmentManagerActivity and finishes this one; any
 * other type uses the base close. Here the toolbar and the presenter's views are bound in
 * onCreateView, not in onActivityCreated.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.RegisterPresenter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class RegisterFragment extends ToolbarFragment {
    public static String TAG = RegisterFragment.class.getSimpleName();
    private RegisterPresenter registerController;
    private View rootView;
    private int pageType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window's content area when the soft keyboard opens, so the
        // form is laid out above the keyboard instead of under it.
        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Defaults to 0 when the extra is missing, which means a normal window and the base close
        // behaviour.
        pageType = getActivity().getIntent().getIntExtra("type_key", 0);
        if (pageType == 1) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        registerController = new RegisterPresenter(getActivity(), new Handler());
        // Bound here and unbound in onDestroy, so the binding spans the fragment's whole life.
        registerController.bindLoginService();
        // The same page type is passed on to the presenter.
        registerController.setType(pageType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_register, null);
        bindViews(rootView);
        backButton.setImageResource(R.drawable.title_arrow);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.title_register);
        if (registerController != null) {
            // onCreate has already created the presenter, so its views are bound together with the
            // toolbar.
            registerController.bindViews16(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RegisterFragment"); // 统计页面
        if (registerController != null) {
            registerController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFragment");
        if (registerController != null) {
            registerController.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registerController != null) {
            registerController.unbindLoginService();
        }

    }

    @Override
    public final void close() {
        // While the presenter is loading, close returns at once, so back presses do nothing until
        // loading ends.
        if (registerController != null && registerController.isLoading()) {
            return;
        }
        if (pageType == 1) {

            // Page type 1 names WelcomeFragment through the fragment_name extra for a new
            // FragmentManagerActivity, then finishes this activity instead of calling the base
            // close.
            Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
            intent.putExtra("fragment_name",
                    WelcomeFragment.class.getName());
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            super.close();
        }
    }
}
