/*
 * TextView clock that keeps a Calendar and a format pattern chosen from the device's 12/24-hour
 * setting. A ClockSettingsObserver on system settings is registered at construction and
 * unregistered on detach. Attaching creates a Handler and runs a ClockTicker right away; detaching
 * marks the view detached and removes the ticker from the handler.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 数字时钟
 */
public class DigitalClock extends TextView {

    Calendar calendar;
    String format;
    private ClockSettingsObserver observer;

    public DigitalClock(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        observer = new ClockSettingsObserver(this);
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        updateFormat();
    }

    Handler handler;
    Runnable ticker;
    boolean detached = false;
    public Context context;

    /*开始计时*/
    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();

        // A new Handler on each attach, bound to the looper of the thread that attaches the view.
        handler = new Handler();

        ticker = new ClockTicker(this);
        // Runs the first tick at once instead of waiting for a delay.
        ticker.run();
    }

    /*停止计时器*/
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        handler.removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    /*更改时间格式，12 hour or 24hour*/
    final void updateFormat() {
        if (DateFormat.is24HourFormat(getContext())) {
            // k is the 1 to 24 hour field, so midnight shows as 24:00; h with aa gives 12-hour
            // time with AM/PM.
            format = "k:mm";
        } else {
            format = "h:mm aa";
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class's name to accessibility services instead of TextView's; the node info
        // override does the same.
        event.setClassName(DigitalClock.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(DigitalClock.class.getName());
    }
}
