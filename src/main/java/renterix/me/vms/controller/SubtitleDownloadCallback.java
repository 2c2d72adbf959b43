/*
 * Finishes a subtitle download. On success it logs an analytics event. If the player then reports
 * more than one subtitle track, it selects the last one, makes subtitles visible and resets any
 * delay. The completion event is always dispatched, carrying the downloaded file's path, or on
 * failure the line given at construction.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.model.NameInfo;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class SubtitleDownloadCallback extends ResultHolder<NameInfo>
{
    final SubtitleSettingController controller;
    final String subtitleName;
    
    SubtitleDownloadCallback(SubtitleSettingController paramSubtitleSettingController,String subtitleName)
    {
      this.controller = paramSubtitleSettingController;
      this.subtitleName = subtitleName;
    }
    
    public final void run()
    {
      Logger.debug("downloadSubtitle" + String.valueOf(result));
      if (result != null) {
        MobclickAgent.onEvent(this.controller.activity, "online_subtile_load_success");
        int subtitleCount = this.controller.setting.getSubtitleCount(true);
        // The last index is count minus one, so a count of 3 selects track 2; a count of 0 or 1
        // changes nothing.
        if (subtitleCount > 1)
        {
          this.controller.setting.setSubtitle(subtitleCount - 1);
          this.controller.setting.setSubtitleVisible(true);
          // Float.compare skips the reset when the delay is already exactly zero.
          if (Float.compare(this.controller.setting.getSubTitleDelay(), 0.0F) != 0) {
            this.controller.setSubtitleDelay(0.0F);
          }
        }
      }
      VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.download.subtitle.complete", result != null ?  result.path : subtitleName));
    }
}
