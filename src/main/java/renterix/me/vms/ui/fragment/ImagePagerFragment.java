/*
 * Hosts a VideoListFragment helper, created in onCreate and bound to the inflated media-locker
 * layout, with a toolbar button that opens the password dialog. Resume and pause show and hide the
 * list and report page start and end under one page name. onDestroy clears the shared playlist,
 * and finishWithResult and close both hand off to the list's finishWithResult.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.VideoListFragment;
import renterix.me.vms.dialog.PasswordSetCallback;

public class ImagePagerFragment extends ToolbarFragment implements PasswordSetCallback {

    private View rootView;
    private VideoListFragment videoList;

    /**
     * Used for both analytics page start and page end, so the two always report the same name.
     */
    private String pageName = "EncrytionListFragment";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView binds it to the layout; the null checks elsewhere only
        // matter if onCreate never ran.
        videoList = new VideoListFragment(getActivity(),new Handler());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_media_locker, container, false);
        bindViews(rootView);
        // Runs after the toolbar views are bound, on the same root view.
        videoList.bindViews7(rootView);
        backButton.setImageResource(R.drawable.actionbar_arrow_left);

        rightButton.setImageResource(R.drawable.actionbar_password_setting);
        rightButton.setVisibility(View.VISIBLE);

        titleView.setText(R.string.password_title);
        // The listener receives this fragment, which also serves as the dialog's
        // PasswordSetCallback.
        rightButton.setOnClickListener(new PasswordSetClickListener(this));

        return rootView;
    }


    public final void finishWithResult() {
        if (videoList != null) {
            videoList.finishWithResult();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        if (videoList != null) {
            videoList.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoList != null) {
            videoList.hide();
        }
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoList != null) {
            // clearPlaylist is static, so it clears playlist state that is not held by this
            // instance.
            VideoListFragment.clearPlaylist();
        }
    }
    @Override
    public final void onPasswordSet(int pos) {

    }
    public final void close() {
        if(videoList!=null){
            videoList.finishWithResult();
        }
    }


}
