/*
 * A Runnable that asks the user info view's presenter to refresh, doing nothing if that presenter
 * is null when it runs.
 */
package renterix.me.vms.ui.view;

final class UserInfoRefreshTask implements Runnable {
    final UserInfoView userInfoView;

    UserInfoRefreshTask(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    @Override
    public final void run() {
        if(userInfoView.presenter != null){
        	userInfoView.presenter.refresh();
        }
    }
}
