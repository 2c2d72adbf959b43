/*
 * Click handler bound to one row's status icon. It forwards that row's fixed position to the
 * adapter's listener as an action, and does nothing when no listener is set.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

final class ItemActionListener implements View.OnClickListener {
    private final int position;
    private final VideoListAdapter adapter;

    ItemActionListener(VideoListAdapter videoListAdapter,int position) {
        this.adapter = videoListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemAction(position);
        }
    }

}
