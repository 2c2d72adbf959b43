/*
 * Handles taps on the scale list, applying the chosen video size at once without closing the
 * activity.
 */
package renterix.me.vms.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.SubtitleSettingController;

final class ScaleItemClickListener implements AdapterView.OnItemClickListener {
    final PlaybackOptionsFragment fragment;

    ScaleItemClickListener(PlaybackOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        // Logged on every tap, including taps on the row already selected.
        MobclickAgent.onEvent(this.fragment.getActivity(), "video_image_scale_changed");
        if (!this.fragment.scaleAdapter.isSelected(position)) {
            if (this.fragment.host != null) {
                // Positions 0 to 3 are passed on as the same size value, first stored through the
                // host and then applied by the subtitle manager; nothing is applied when that
                // manager is null, and other positions fall through the switch untouched.
                SubtitleSettingController controller = this.fragment.host.getSubtitleManager();
                switch (position) {
                    case 0:
                        if (controller != null) {
                            this.fragment.host.setVideoSize(0);
                            controller.changeVideoSize(0);
                        }
                        break;
                    case 1:
                        // 原始
                        if (controller != null) {
                            this.fragment.host.setVideoSize(1);
                            controller.changeVideoSize(1);
                        }
                        break;
                    case 2:
                        if (controller != null) {
                            this.fragment.host.setVideoSize(2);
                            controller.changeVideoSize(2);
                        }
                        break;
                    case 3:
                        if (controller != null) {
                            this.fragment.host.setVideoSize(3);
                            controller.changeVideoSize(3);
                        }
                        break;
                }
            }
            // The row is marked selected even when the host or the manager was null and no size
            // was applied.
            this.fragment.scaleAdapter.selectPosition(position);
            this.fragment.scaleAdapter.notifyDataSetChanged();
        }
    }
}
