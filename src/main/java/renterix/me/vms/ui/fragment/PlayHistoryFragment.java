/*
 * Shows play history through a HistoryController. The controller is created in onCreate on a
 * Handler for the creating thread, and its adapter is set up before any view exists. Once the
 * activity is created, the toolbar and the controller bind to the inflated layout. The filter
 * button starts disabled and is handed to the controller, and the first page is requested with
 * loadMore. Back navigation, a refresh when request 1000 returns, and pause, resume and destroy
 * all route to the controller.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.HistoryController;

public class PlayHistoryFragment extends ToolbarFragment {
    /**
     * Package-private so PlayHistoryClickListener can call toggleFilter on it.
     */
    HistoryController historyController;
    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyController = new HistoryController(getActivity(), new Handler());
        historyController.initAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params of the XML root are not resolved
        // against any container.
        rootView = inflater.inflate(R.layout.fragment_play_history, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bind views
        bindViews(rootView);
        historyController.initViews(rootView);
        titleView.setText(R.string.title_play_history);
        backButton.setImageResource(R.drawable.title_back);
        rightButton.setImageResource(R.drawable.title_filter_background);
        // Starts disabled, and this fragment never re-enables it; enabling is left to the
        // controller that receives the button below.
        rightButton.setEnabled(false);

        historyController.setActionButton(rightButton);
        historyController.loadMore();

        rightButton.setOnClickListener(new PlayHistoryClickListener(this));
    }

    @Override
    public final void close() {
        // super.close() is not called here, so whether the screen leaves depends entirely on
        // handleBack.
        historyController.handleBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; only request code 1000 triggers a reload.
        if (requestCode == 1000) {
            historyController.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PlayHistoryFragment"); // 统计页面
        if (historyController != null) {
            historyController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PlayHistoryFragment");
        if (historyController != null) {
            historyController.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyController != null) {
            historyController.release();
        }
    }

    /**
     * Despite its name, this calls handleBack, the same as close(), and not the controller's
     * refresh.
     */
    public final void refresh() {
        if (historyController != null) {
            historyController.handleBack();
        }
    }
}
