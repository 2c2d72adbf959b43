/*
 * Scrolls a view horizontally in small steps through a chain of messages: the first message
 * carries the view in obj and the start and target offsets in arg1 and arg2, and each step posts
 * an empty message 10 ms later until the target is reached. The list view is invalidated after
 * each step.
 */
package renterix.me.vms.ui.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
final class SmoothScrollHandler extends Handler {
	View scrollView;
	int startOffset;
	int targetOffset;
    int step = 0;
    private boolean running = false;

    final SwipeListView listView;
    
    SmoothScrollHandler(SwipeListView listView) {
		this.listView = listView;
	}

    private void reset() {
        running = false;
        step = 0;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // A new request carrying a view is dropped while a scroll is running; follow-up messages
        // have a null obj and pass.
        if (running && msg.obj != null) {
            return;
        }
        if (step == 0) {
            if (running) {
                return;
            }
            running = true;
            scrollView = (View) msg.obj;
            startOffset = msg.arg1;
            targetOffset = msg.arg2;

            // each step moves a tenth of the distance
            step = (int) (10 * (targetOffset - startOffset) * 1.0 / 100);
            if (step < 0) {
                if (step >= 0) {
                    step = -1;
                }
            } else if (step > 0) {
                if (step <= 0) {
                    step = 1;
                }
            }

            // When the offsets are less than 10 pixels apart, the view jumps straight to the
            // target.
            if (Math.abs(targetOffset - startOffset) < 10) {
                scrollView.scrollTo(targetOffset, 0);
                this.reset();
                return;
            }
        }
        startOffset += step;
        // The target counts as reached only once a step passes it: going from 0 to 200 by 20, the
        // view lands on 200 after ten steps, and the eleventh step clamps back to 200 and ends.
        final boolean isLastStep = (step > 0 && startOffset > targetOffset)
                || (step < 0 && startOffset < targetOffset);

        if (isLastStep) {
            startOffset = targetOffset;
        }
        scrollView.scrollTo(startOffset, 0);
        this.listView.invalidate();
        if (!isLastStep) {
            sendEmptyMessageDelayed(0, 10);
        } else {
            this.reset();
        }
    }
}
