package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Callback for an online subtitle search; it takes the first match and asks for that match's
 * subtitle list.
 */
final class OnlineSubtitleCallback extends ResultHolder<List<SelveVelMode$OnlineSubtitle>>
{
    final String subtitleName;
    final SubtitleSettingController controller;
    final Server subtitleLoaderModel;
    
    OnlineSubtitleCallback(SubtitleSettingController paramSubtitleSettingController, Server paramModel, String paramString)
    {
        this.controller = paramSubtitleSettingController;
        this.subtitleLoaderModel = paramModel;
        this.subtitleName = paramString;
    }
    
    public final void run()
    {
      if (result != null) {
        // A non-null but empty result throws here, and subtitleDownloading is left set.
        this.controller.subtitleId = Integer.parseInt(result.get(0).id);
        this.controller.subtitleLoader.getOnlineSubtitleLists(new SubtitleListCallback(this), this.subtitleLoaderModel.getIp(), this.subtitleLoaderModel.getPort().intValue(), this.controller.subtitleId, this.subtitleName);
      }
    }
}
