/*
 * ToggleButton for a tag that clears its on/off labels and text and uses a selector background. It
 * can be locked unchecked: while checking is disabled, setChecked calls are ignored.
 */
package renterix.me.vms.ui.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import renterix.me.vms.R;

/**
 * TagView
 *
 */
public class TagView extends ToggleButton {
    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        init();
    }

    private void init() {
        // With null on/off texts, toggling leaves the label alone instead of swapping in
        // ToggleButton's on/off text.
        setTextOn(null);
        setTextOff(null);
        setText("");
        setBackgroundResource(R.drawable.tag_selector);
    }

    /**
     * set whether the tag can be checked; unchecks it when disabled
     *
     * @param checkEnable
     */
    public void setCheckEnable(boolean checkEnable) {
        this.checkEnable = checkEnable;
        if (!this.checkEnable) {
            // Calls super directly, because this class's setChecked now ignores every request.
            super.setChecked(false);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkEnable) {
            super.setChecked(checked);
        }
    }

    /**
     * Starts true, so tags can be checked until setCheckEnable(false) is called.
     */
    private boolean checkEnable = true;
}
