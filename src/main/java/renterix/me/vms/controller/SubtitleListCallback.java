/*
 * Last step of the online subtitle search that OnlineSubtitleCallback starts. It stores the
 * returned list, which may be null, clears the downloading flag and dispatches the refresh event
 * so listeners read the new list.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

final class SubtitleListCallback
  extends ResultHolder<List<SelveVelMode$OnlineSubtitleList>>
{
    final OnlineSubtitleCallback controller;
    
    SubtitleListCallback(OnlineSubtitleCallback paramOnlineSubtitleCallback)
    {
      this.controller = paramOnlineSubtitleCallback;
    }
    
    public final void run()
    {
      this.controller.controller.subtitleDownloading = false;
      this.controller.controller.onlineSubtitles = result;
      VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.load.download.subtitle", null));
    }
}
