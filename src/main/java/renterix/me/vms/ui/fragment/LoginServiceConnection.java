/*
 * Service connection that, once bound to LoginService, reads its loginState and updates the owner
 * menu. State 0 shows the logged-in view, 1 refreshes user info, 4 and 5 show the guest view, and
 * other states do nothing. Disconnection is ignored.
 */
package renterix.me.vms.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.selvevel.usercenter.LoginService;

final class LoginServiceConnection implements ServiceConnection {
  final LeftMenuFragment owner;

  LoginServiceConnection(LeftMenuFragment fragment) {
    this.owner = fragment;
  }

  public final void onServiceDisconnected(ComponentName name) {
  }

  public final void onServiceConnected(ComponentName name, IBinder service) {
    LoginService.MyBinder binder = (LoginService.MyBinder)service;
    switch(binder.getService().loginState) {
    case 0:
      this.owner.showLoggedIn();
      return;
    case 1:
      this.owner.refreshUserInfo();
      return;
    case 2:
    case 3:
    default:
      return;
    case 4:
    case 5:
      this.owner.showGuest();
    }
  }
}
