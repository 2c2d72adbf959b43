package renterix.me.vms.controller;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.dialog.OptionDialog;

/**
 * Handles the device chosen in the play-to dialog.
 */
final class PlayChooserListener implements OnDeviceSelectedListener {
    PlayChooserListener(MovieDetailController mdc) {
        this.controller = mdc;
    }

    final MovieDetailController controller;

    @Override
    public void onDeviceSelected(final Server movie) {
        // play on current device if not selected
        if (movie == null || TextUtils.isEmpty(movie.getIp())) {
            controller.playLocalFile();
            controller.checkConnection();

            return;
        }

        // check if a player is connected, disconnect from previous if changed
        final BaseClient player = RenterixPlayerClient.getInstance();
        String host = player.getHost();
        // The shared player is torn down only when the chosen device differs from the one it is
        // connected to.
        if (host == null || !host.equals(movie.getIp())) {
            player.reset();
            player.disconnect();
            player.release();
        }

        // let the user select the play mode if it's an iso file, otherwise play the
        // whole movie directly
        if (controller.isRemote) {
            OptionDialog mode = new OptionDialog(controller.activity, new ModeSelectListener(this, player, movie));
            mode.show();
        }
        else {
            // movieDetail is not null here because the play dialog is only opened once the detail
            // has loaded.
            controller.selectedFile = controller.movieDetail.F;
            player.prepare();
            controller.openPlayer(movie.getIp(), movie.getPort(), 1, movie.getName());
            MobclickAgent.onEvent(controller.activity, "play_to_count", "main_movie");
        }
    }
}
