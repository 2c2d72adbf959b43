/*
 * Forwards a row tap in the channel list to ChannelListFragment.openChannel, using the row id cast
 * to int as the item index.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
  final ChannelListFragment fragment;

  ChannelItemClickListener(ChannelListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.openChannel((int) id);
  }

}
