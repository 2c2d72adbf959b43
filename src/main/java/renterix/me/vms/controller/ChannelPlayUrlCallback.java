package renterix.me.vms.controller;

import android.content.Intent;
import android.text.TextUtils;

import jsonrpc.api.call.model.ChannelsModel$FileItem;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.activity.VideoPlayActivity;

/**
 * Handles the play URL for one channel item: plays it, or shows a failure message when empty.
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
    // A non-empty URL is played in the phone's player as a network address (type 8).
    if (!TextUtils.isEmpty(result)) {
      String title = item.name;
      Intent intent = new Intent(fragment.activity, VideoPlayActivity.class);
      intent.putExtra("video.selvevel.play.file", result);
      intent.putExtra("video.play.name", title);
      intent.putExtra("video.play.type", 8);
      fragment.activity.startActivity(intent);
    } else {
      fragment.showMessage(R.string.get_play_source_failed);
    }
  }
}
