/*
 * Receives the bind result for LoginService and hands the service instance to RegisterPresenter,
 * which uses it to send registrations.
 */
package renterix.me.vms.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.selvevel.usercenter.LoginService;

final class LoginServiceConnection implements ServiceConnection {
    final RegisterPresenter owner;

    LoginServiceConnection(RegisterPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.owner.bound = true;
        // The cast requires the returned binder to be a LoginService.MyBinder.
        this.owner.loginService = ((LoginService.MyBinder) service).getService();
    }
}
