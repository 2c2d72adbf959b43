/*
 * Screen for the videos in one local directory, chosen by path through the starting intent. A
 * local-video presenter does the loading and editing. It is registered as a listener on the
 * application singleton in onCreate and removed in onDestroy, where the app's stored video records
 * are also cleared. The toolbar's edit button toggles the presenter's edit mode, and close()
 * leaves edit mode before it leaves the screen.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.LocalVideoPresenter;

public class DirectoryDetailFragment extends ToolbarFragment {
    public String directory;
    private String pageName = "DirectoryDetailFragment";
    LocalVideoPresenter presenter;
    private View rootView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        this.presenter = new LocalVideoPresenter(getActivity(), new Handler());
        LocalVideoPresenter localVideoPresenter = this.presenter;
        VMSApp.getInstance().addListener(localVideoPresenter);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.directory = getActivity().getIntent().getStringExtra("type.extra.directory");
        // The name is read with the key exactly as written, including its trailing space; a caller
        // must use the same string or the title comes out null.
        String dirname = getActivity().getIntent().getStringExtra("type.extra.name ");
        bindViews(this.rootView);
        this.backButton.setImageResource(R.drawable.list_return);
        this.rightButton.setImageResource(R.drawable.toolbar_edit);
        this.rightButton.setOnClickListener(new LocalEditingClickListener(this));
        this.titleView.setText(dirname);
        // The toolbar is bound first, and the presenter then binds the list inside the same root
        // view inflated in onCreateView.
        this.presenter.initViews(this.rootView);
        this.titleView.setText(dirname);
        String dir = this.directory;
        // Loading starts only after initViews, since the presenter fills the views it has just
        // bound.
        this.presenter.loadDirectory(dir);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.local_video_content, container, false);
        return this.rootView;
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.pageName);
        if (this.presenter != null) {
            this.presenter.show2();
        }
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.pageName);
        if (this.presenter != null) {
            this.presenter.hide();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            VMSApp.getInstance().removeListener(this.presenter);
            // The shared video records are cleared only when a presenter exists, the same case in
            // which it was registered.
            VMSApp.getInstance().setVideoRecords((List) null);
        }
    }

    /**
     * A back press while editing only leaves edit mode; a second press then finishes with a
     * result.
     */
    @Override
    public final void close() {
        if (this.presenter.mode == LocalVideoPresenter.MODE_EDIT) {
            this.presenter.toggleEditMode();
        } else {
            this.presenter.finishWithResult();
        }
    }
}
