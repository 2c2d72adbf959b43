/*
 * When the arrow animation ends, this hides the animated view and puts the owning upgrade screen
 * into its waiting-for-install state. Only onAnimationEnd does any work.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {
    final ServerUpgradeView owner;
    final View view;

    AnimationEndListener(ServerUpgradeView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        // updateButtons with retry true shows both the close and retry buttons, so the next two
        // lines hide them again; only the loading bar stays visible, at zero progress.
        owner.updateButtons(renterix.me.phone.R.string.install_upgrade, true);
        owner.retryButton.setVisibility(View.GONE);
        owner.closeButton.setVisibility(View.INVISIBLE);
        owner.loadingBar.setVisibility(View.VISIBLE);
        owner.downloadProgress.setProgress(0);
    }
}
