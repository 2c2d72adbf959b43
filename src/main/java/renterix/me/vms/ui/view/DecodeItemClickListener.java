/*
 * Handles taps on the decode list: choosing a row that isn't already selected marks it, returns
 * result code 1 with the row position under "decode" and closes the activity; tapping the selected
 * row does nothing.
 */
package renterix.me.vms.ui.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DecodeItemClickListener implements AdapterView.OnItemClickListener {
    final PlaybackOptionsFragment fragment;

    DecodeItemClickListener(PlaybackOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        if (!this.fragment.decodeAdapter.isSelected(position)) {
            this.fragment.decodeAdapter.selectPosition(position);
            this.fragment.decodeAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            // The position counts rows after the fragment drops the second decode entry, so row 1
            // stands for the third string of the array.
            intent.putExtra("decode", position);
            this.fragment.getActivity().setResult(1, intent);
            this.fragment.getActivity().finish();

        }
    }
}
