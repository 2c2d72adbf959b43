/*
 * Callbacks for the play, download, add and more buttons on playlist rows, each given the row
 * position.
 */
package renterix.me.vms.ui.adapter;

public interface PlaylistActionListener {
	void onPlay(final int position);

	void onDownload(final int position);

	void onAdd(final int position);

	void onMore(final int position);
}
