/*
 * Opens the full playlist page. A click stores the controller's playlists on the app-wide VMSApp
 * instance, then starts FragmentManagerActivity with OtherVideoFragment. It passes the detail's K,
 * d, O and g values and the original file path as extras.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.phone.VMSApp;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.OtherVideoFragment;

final class PlaylistButtonListener implements View.OnClickListener {
    PlaylistButtonListener(MovieDetailController mdc) {
        this.controller = mdc;
    }

    private MovieDetailController controller;

    @Override
    public void onClick(View v) {
        VMSApp.getInstance().playlists = controller.playlists;
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        // Reads movieDetail directly, so the detail must have loaded before this button is
        // clicked.
        intent.putExtra("ext.title", controller.movieDetail.K);
        intent.putExtra("ext.thumnbnail", controller.movieDetail.d);
        intent.putExtra("ext.meta", controller.movieDetail.O);
        intent.putExtra("ext.backdrop", controller.movieDetail.g);
        intent.putExtra("ext.originalfile", controller.filePath);
        intent.putExtra("fragment_name", OtherVideoFragment.class.getName());
        controller.activity.startActivity(intent);
    }
}
