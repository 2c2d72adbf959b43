package renterix.me.vms.controller;

import android.text.TextUtils;

import jsonrpc.api.call.model.ChannelsModel$FileItem;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Handles the play URL for one channel item; an empty result shows a failure message.
 */
final class ChannelPlayUrlCallback extends ResultHolder<String> {
  final ChannelListFragment fragment;
  final ChannelsModel$FileItem item;

  ChannelPlayUrlCallback(ChannelListFragment fragment, ChannelsModel$FileItem item) {
    this.fragment = fragment;
    this.item = item;
  }

  @Override
  public final void run() {
    // A non-empty URL only reads the item title; nothing is played here.
    if (!TextUtils.isEmpty(result)) {
      String title = item.name;
    } else {
      fragment.showMessage(R.string.get_play_source_failed);
    }
  }
}
