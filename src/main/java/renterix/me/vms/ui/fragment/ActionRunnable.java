/*
 * Runnable that runs one menu action on its LeftMenuFragment: code 1 refreshes user info, codes 4
 * to 6 show the guest view, and any other code does nothing.
 */
package renterix.me.vms.ui.fragment;

import android.annotation.SuppressLint;

final class ActionRunnable implements Runnable {
  final LeftMenuFragment owner;
  final int action;

  ActionRunnable(LeftMenuFragment fragment, int action) {
    this.owner = fragment;
    this.action = action;
  }

  @SuppressLint({"NewApi"})
  public final void run() {
    switch(this.action) {
    case 1:
      this.owner.refreshUserInfo();
      return;
    case 4:
    case 5:
    case 6:
      this.owner.showGuest();
      return;
    }
  }
}
