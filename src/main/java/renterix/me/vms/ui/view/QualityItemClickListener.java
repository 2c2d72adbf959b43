/*
 * Handles taps on the quality list: each tap logs an analytics event, and a tap on a row that
 * isn't selected marks it, returns result code 2 with the row position under "qualitys" and
 * finishes the activity.
 */
package renterix.me.vms.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

final class QualityItemClickListener implements AdapterView.OnItemClickListener {
    final PlaybackOptionsFragment fragment;

    QualityItemClickListener(PlaybackOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        MobclickAgent.onEvent(this.fragment.getActivity(), "video_picture_quality_changed");
        if (!this.fragment.qualityAdapter.isSelected(position)) {
        	this.fragment.qualityAdapter.selectPosition(position);
        	this.fragment.qualityAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            // The position indexes the fixed list built by the fragment, where 0 is auto and 1 is
            // original.
            intent.putExtra("qualitys", position);
            this.fragment.getActivity().setResult(2, intent);
            this.fragment.getActivity().finish();

        }
    }
}
