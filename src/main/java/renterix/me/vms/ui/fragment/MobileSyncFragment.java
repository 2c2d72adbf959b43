/*
 * Sync page that delegates to a MobileSyncController. The controller is created in onCreate with
 * sync mode 1 and registered for listeners, then bound to the layout in onCreateView. It is given
 * an adapter and data in onActivityCreated and unregistered in onDestroy. The page hooks refresh
 * the controller's state, run its back handling or put it in edit mode, and bindSyncButton links a
 * toolbar button to edit mode.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import renterix.me.vms.controller.MobileSyncController;
import renterix.me.vms.lib.util.Logger;

public class MobileSyncFragment extends BaseFragment {
  private MobileSyncController controller = null;
  private View rootView;
  /**
   * Mode 1 is passed to the controller; MobileSyncSecondaryFragment uses 0 with the same
   * controller class.
   */
  private int syncMode = 1;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
    this.controller = new MobileSyncController(this.getActivity(), new Handler());
    this.controller.setMType(this.syncMode);
    this.controller.registerListeners();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(2130903134, container, false);
    // Relies on the controller made in onCreate, which the framework runs before this method.
    this.controller.bindViews9(this.rootView);
    return this.rootView;
  }

  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.controller.initAdapter();
    if(this.controller != null) {
      this.controller.reloadData();
    }

  }

  public void onResume() {
    if(this.controller != null) {
      this.controller.show2();
    }

    super.onResume();
  }

  public void onPause() {
    super.onPause();
    if(this.controller != null) {
      this.controller.hide();
    }

  }

  public final void onPageRefresh() {
    if(this.controller != null) {
      this.controller.refreshState();
    }

  }

  public void onDestroy() {
    super.onDestroy();
    if(this.controller != null) {
      this.controller.unregisterListeners();
    }

  }

  public final void onPageResume() {
    if(this.controller != null) {
      this.controller.handleBack();
    }

  }

  public final void onPageSelected() {
    if(this.controller != null) {
      this.controller.editMode = MobileSyncController.MODE_EDIT;
    }

  }

  /**
   * The button is handed over through a static method on the controller class, and then the
   * instance's edit mode is toggled. With no controller, only a debug line is logged.
   */
  public final void bindSyncButton(ImageButton btn) {
    if(this.controller != null) {
      MobileSyncController.setEditButton(btn);
      this.controller.toggleEditMode();
      Logger.debug("MobileSyncFragment  mController!=null");
    } else {
      Logger.debug("MobileSyncFragment  mController==null");
    }

  }
}
