/*
 * Finishes the remote stop begun by OtherVideoFragment.resumePlayback. It is posted 500 ms after
 * stop, then sets the play state to -1 and resets and releases the client.
 */
package renterix.me.vms.ui.fragment;

import org.selvevel.lib.rpc.BaseClient;

final class PlaybackStopRunnable implements Runnable{
	final OtherVideoFragment fragment;
    final BaseClient player;

    PlaybackStopRunnable(OtherVideoFragment otherVideoFragment,BaseClient client) {
        super();
        fragment = otherVideoFragment;
        player = client;
    }

	@Override
	public final void run() {
	    player.setPlayState(-1);
	    player.reset();
	    player.release();
	}
}
