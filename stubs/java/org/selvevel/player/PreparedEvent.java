package org.selvevel.player;

/**
 * Helper of the player stand-in (stubs/native/player.c, for the native core behind RenterixPlayer):
 * the stand-in posts it to the player's event handler, so that onPrepared runs on that handler's
 * looper as the player's other events do.
 */
final class PreparedEvent implements Runnable {
	private final RenterixPlayer player;

	PreparedEvent(RenterixPlayer player) {
		this.player = player;
	}

	@Override
	public void run() {
		player.onPrepared(null);
	}
}
