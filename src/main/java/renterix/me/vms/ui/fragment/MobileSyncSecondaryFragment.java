/*
 * Second sync page, built like MobileSyncFragment but with sync mode 0 and no debug logging in
 * bindSyncButton. The MobileSyncController is created and registered in onCreate, bound in
 * onCreateView and loaded in onActivityCreated. It is then shown and hidden with resume and pause,
 * and unregistered in onDestroy.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import renterix.me.vms.controller.MobileSyncController;

public class MobileSyncSecondaryFragment extends BaseFragment {
  private MobileSyncController controller = null;
  private View rootView;
  /**
   * Passed to the controller before its listeners are registered.
   */
  private int syncMode = 0;

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
    this.controller = new MobileSyncController(this.getActivity(), new Handler());
    this.controller.setMType(this.syncMode);
    this.controller.registerListeners();
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.rootView = inflater.inflate(2130903135, container, false);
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

  /**
   * The controller is shown before the superclass resume runs.
   */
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

  public void onDestroy() {
    super.onDestroy();
    if(this.controller != null) {
      this.controller.unregisterListeners();
    }

  }

  public final void onPageRefresh() {
    if(this.controller != null) {
      this.controller.refreshState();
    }

  }

  public final void onPageResume() {
    if(this.controller != null) {
      this.controller.handleBack();
    }

  }

  /**
   * Only assigns the controller's edit mode field; nothing else is called here.
   */
  public final void onPageSelected() {
    if(this.controller != null) {
      this.controller.editMode = MobileSyncController.MODE_EDIT;
    }

  }

  /**
   * Does nothing when the controller is null.
   */
  public final void bindSyncButton(ImageButton btn) {
    if(this.controller != null) {
      MobileSyncController.setEditButton(btn);
      this.controller.toggleEditMode();
    }

  }
}
