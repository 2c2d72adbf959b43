/*
 * Channel page that lists local media directories through a folder presenter. The presenter is
 * made in onCreate, registered as a listener on the application singleton, bound to the inflated
 * view once the activity exists, and asked to reload the directory list. Screens launched from
 * here report back through onActivityResult, and the result code picks one of three updates: a
 * folder add/delete sync or rescan, a single directory's new count, or a full reload. reloadData
 * does nothing here, so a channel refresh leaves this list alone.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import renterix.me.model.Directory;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.LocalFolderFragment;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.local.MediaScanTask;
import renterix.me.vms.local.ScanConfig;

public final class DirectoryFragment extends BaseChannelFragment {
    private View rootView;
    private LocalFolderFragment presenter;

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void onCreate(Bundle savedInstatnceState) {
        super.onCreate(savedInstatnceState);
        this.presenter = new LocalFolderFragment(getActivity(), new Handler());
        LocalFolderFragment localFolderFragment = this.presenter;
        VMSApp.getInstance().addListener(localFolderFragment);
        setHasOptionsMenu(true);
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This relies on onCreateView having set rootView first, which the fragment lifecycle
        // guarantees before onActivityCreated.
        this.presenter.bindViews6(this.rootView);
        Logger.debug("DirectoryFragmentonActivityCreated");
        this.presenter.reloadDirectories();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.directory_content, container, false);
        Logger.debug("DirectoryFragmentonCreateView");
        return this.rootView;
    }

    @Override
    public final void reloadData() {
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        Logger.debug("DirectoryFragmentonCreateOptionsMenu");
    }

    public final void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
        Logger.debug("DirectoryFragmentonDestroyOptionsMenu");
    }

    public final void onDetach() {
        super.onDetach();
    }

    public final void onStart() {
        super.onStart();
        Logger.debug("DirectoryFragmentonStart");
    }

    public final void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.show2();
            Logger.debug("DirectoryFragmentonResume");
        }
    }

    public final void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.hide();
        }
    }

    public final void onStop() {
        super.onStop();
        Logger.debug("DirectoryFragmentonStop");
    }

    public final void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            // This ends the registration made in onCreate.
            this.presenter.unregister();
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For result code 0, a count above 0 applies the add and delete path lists to the folders.
        // A count of 0, which Bundle.getInt also returns when the key is absent, starts a rescan
        // instead. A negative count does nothing.
        if (resultCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int count = bundle.getInt("count");
                ArrayList<String> deleteList = bundle.getStringArrayList("deleteList");
                ArrayList<String> addList = bundle.getStringArrayList("addList");
                if (this.presenter != null && count > 0) {
                    this.presenter.updateFolders(addList, deleteList);
                } else if (this.presenter != null && count == 0) {
                    this.presenter.rescan();
                }
            }
        } else if (resultCode == 3 && data != null) {
            // Both extras must be present, with -1 and null marking absent values; for example
            // count 12 and path "/sdcard/Movies" build Directory(12, "/sdcard/Movies") for the
            // presenter to update that entry.
            int extraInt = data.getIntExtra("type.extra.count", -1);
            String extraStr = data.getStringExtra("type.extra.directory");
            if (!(extraInt == -1 || extraStr == null || this.presenter == null)) {
                this.presenter.DirectoryUpdated(new Directory(extraInt, extraStr));
            }
        } else if (resultCode == 5 && ScanConfig.defaultMode == 1) {
            this.presenter.reloadDirectories();
        }
    }

    /**
     * This ends the presenter's refresh indicator only while the media scan task reports state 2;
     * in any other state the call does nothing.
     */
    public final void refreshList() {
        if ((MediaScanTask.scanState == 2 || MediaScanTask.scanState == 2) && this.presenter != null) {
            this.presenter.onRefreshComplete();
        }
    }
}
