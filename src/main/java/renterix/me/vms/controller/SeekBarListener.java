/*
 * Turns seek-bar drags into seek commands. The bar position, in 1000 units, is scaled by
 * durationMs. The progress tick is removed while dragging and posted again one second after the
 * seek is sent.
 */
package renterix.me.vms.controller;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import renterix.me.vms.lib.util.StringUtils;

final class SeekBarListener implements OnSeekBarChangeListener {
    final PlayToPresenter presenter;

    SeekBarListener(PlayToPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.presenter.handler3.removeMessages(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: a durationMs of 120000 and progress 250 give 30000 ms, shown as the current
            // time. Updates not made by the user skip this.
            final long newPosition = (this.presenter.durationMs * progress) / 1000L;
            String str = StringUtils.formatDuration(newPosition);
            if (this.presenter.currentTimeText != null) {
                this.presenter.currentTimeText.setText(str);
            }
            if (this.presenter.durationText != null)
                this.presenter.durationText.setText(StringUtils
                        .formatDuration(this.presenter.durationMs));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The target position in milliseconds is narrowed to int and sent as a decimal string.
        final int newDuration = (int) (this.presenter.durationMs * seekBar.getProgress() / 1000L);
        this.presenter.controller.sendCommand("seek", String.valueOf(newDuration));
        this.presenter.handler3.removeMessages(0);
        this.presenter.handler3.sendEmptyMessageDelayed(0, 1000L);
    }
}
