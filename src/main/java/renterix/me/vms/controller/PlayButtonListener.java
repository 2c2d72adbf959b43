/*
 * Opens the full cast list. A click stores the current movie's cast list, or null when no detail
 * is loaded, on the app-wide VMSApp instance, then starts FragmentManagerActivity with
 * CastListFragment; the intent carries only the fragment name.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.phone.VMSApp;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.CastListFragment;

final class PlayButtonListener implements View.OnClickListener {
    PlayButtonListener(MovieDetailController mdc) {
        this.controller = mdc;
    }

    private MovieDetailController controller;

    @Override
    public void onClick(View v) {
        VMSApp.getInstance().casts = controller.movieDetail == null ? null : controller.movieDetail.i;
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", CastListFragment.class.getName());
        controller.activity.startActivity(intent);
    }
}
