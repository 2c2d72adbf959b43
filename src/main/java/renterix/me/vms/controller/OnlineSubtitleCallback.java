/*
 * First step of an online subtitle search. From the matches for a keyword, it takes the first
 * match's id and requests that entry's subtitle list, with SubtitleListCallback handling the
 * reply. The server and keyword captured at construction are reused for that second request.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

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
      if (result != null && !result.isEmpty()) {
        // The first match is used.
        this.controller.subtitleId = Integer.parseInt(result.get(0).id);
        // The id is kept on the controller because downloadSubtitle sends it again together with
        // the chosen entry.
        this.controller.subtitleLoader.getOnlineSubtitleLists(new SubtitleListCallback(this), this.subtitleLoaderModel.getIp(), this.subtitleLoaderModel.getPort().intValue(), this.controller.subtitleId, this.subtitleName);
      } else {
        // No match: the search ends with no list, as SubtitleListCallback ends it with one.
        this.controller.subtitleDownloading = false;
        this.controller.onlineSubtitles = null;
        VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.load.download.subtitle", null));
      }
    }
}
