/*
 * Guides the user toward a media server. onCreate asks JNIRenterixUtils for the current user and
 * records whether they are online, and onActivityCreated shows the guide block and server image
 * only when they are not. The fragment handles its own taps. Refresh finishes with result 2.
 * Settings opens ServerSettingFragment and the server image opens UserLoginFragment, each in a
 * FragmentManagerActivity under request code 0, and the guide text opens a guide through
 * DisplayUtils. Results 1 and 2 for request 0 are passed with their data to this activity's
 * caller, and the activity then finishes.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.phone.R;
import renterix.me.vms.common.DisplayUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

public class ServerGuideFragment extends ToolbarFragment implements
        View.OnClickListener {
    private View rootView;
    public static String TAG = ServerGuideFragment.class.getSimpleName();
    private LinearLayout guideLayout;
    private static ImageView serverImage;
    private TextView guideText;
    /**
     * Stays false when no user info is returned, so the guide is shown.
     */
    private boolean isOnline = false;
    private int pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
        // A null user counts as offline.
        isOnline = userInfo == null ? false : userInfo.isOnline;
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Remains 0 when the intent is null or carries no page_type.
            pageType = intent.getIntExtra("page_type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_server_guide, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(rootView);
        titleView.setText(R.string.default_setting_item_use_guide_name);
        backButton.setImageResource(R.drawable.title_back);
        rightButton.setVisibility(View.INVISIBLE);

        guideLayout = (LinearLayout) rootView.findViewById(R.id.ll_guide);
        serverImage = (ImageView) rootView.findViewById(R.id.iv_server);
        guideText = (TextView) rootView.findViewById(R.id.tv_guide);
        // All four clickable views share this fragment as their listener, and onClick tells them
        // apart by id.
        guideText.setOnClickListener(this);
        ImageView btnRefresh = (ImageView) rootView.findViewById(R.id.iv_refresh);
        btnRefresh.setOnClickListener(this);
        ImageView btnSetting = (ImageView) rootView.findViewById(R.id.iv_setting);
        btnSetting.setOnClickListener(this);
        serverImage.setOnClickListener(this);
        // Offline users see the guide and the server image; online users have both removed from
        // the layout with GONE.
        if (!isOnline) {
            guideLayout.setVisibility(View.VISIBLE);
            serverImage.setVisibility(View.VISIBLE);
        } else {
            guideLayout.setVisibility(View.GONE);
            serverImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result codes 1 and 2 for request 0 are forwarded with their data and end this
        // screen; any other result leaves it open.
        if (requestCode == 0
                && resultCode == 1) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        } else if (requestCode == 0
                && resultCode == 2) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_refresh:
                // 刷新
                getActivity().setResult(2);
                getActivity().finish();
                break;
            case R.id.iv_setting: {
                // 跳转到设置页面
                Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
                intent.putExtra("fragment_name",
                        ServerSettingFragment.class.getName());
                // When this guide was opened with page_type 2, the settings screen receives
                // page_type 3; for any other type no extra is added, so that screen falls back to
                // its own default.
                if (pageType == 2) {
                    intent.putExtra("page_type", 3);
                }
                // Request code 0 matches the code that onActivityResult checks.
                getActivity().startActivityForResult(intent, 0);
                break;
            }
            case R.id.iv_server: {
                Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
                intent.putExtra("fragment_name",
                        UserLoginFragment.class.getName());
                // The login screen is started with type_key 3.
                intent.putExtra("type_key", 3);
                // Uses the same request code 0, so a login result of 1 or 2 falls under the same
                // forwarding rule as the settings screen.
                getActivity().startActivityForResult(intent, 0);
                break;
            }
            case R.id.tv_guide:
                // Opens the guide through DisplayUtils; this screen stays open.
                DisplayUtils.openGuide(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ServerGuideFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ServerGuideFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
