/*
 * Forwards a tap on the play screen's toolbar settings button to the fragment's presenter, which
 * opens the play-to settings.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class PlayControlClickListener implements View.OnClickListener {
    final PlayControlFragment2 fragment;

    PlayControlClickListener(PlayControlFragment2 playControlFragment) {
        fragment=playControlFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.playController.openPlayToSettings();
    }
}
