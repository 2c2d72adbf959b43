/*
 * Opens the now-playing screen when the server bar is clicked, but only while a player is
 * connected, because openNowPlaying copies the connected client's state.
 */
package renterix.me.vms.controller;

import android.view.View;

final class NowPlayingClickListener
    implements android.view.View.OnClickListener
{
    final MainController controller;

    @Override
    public final void onClick(View view)
    {
        if(MainController.isConnected())
        {
            MainController.openNowPlaying(controller);
        }
    }

    NowPlayingClickListener(MainController maincontroller)
    {
        controller = maincontroller;
    }
}
