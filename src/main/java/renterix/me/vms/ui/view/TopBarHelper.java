/*
 * Holds the top bar views of an activity: findViews looks them up by id and must run before the
 * other methods, which otherwise find null fields.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TopBarHelper {
    public RelativeLayout root;
    private ImageButton leftButton;
    private TextView title;
    private DigitalClock clock;
    private ImageButton rightButton;

    public TopBarHelper() {
    }

    /**
     * Any id missing from the activity's layout leaves its field null; only setRightEnabled checks
     * for that.
     */
    public final void findViews(Activity activity) {
        root = (RelativeLayout) activity
                .findViewById(renterix.me.vms.R.id.topbar_layout);
        leftButton = (ImageButton) activity
                .findViewById(renterix.me.vms.R.id.left_topbar_image_button);
        title = (TextView) activity
                .findViewById(renterix.me.vms.R.id.title_text_view);
        clock = (DigitalClock) activity.findViewById(renterix.me.vms.R.id.clock);
        rightButton = (ImageButton) activity.findViewById(renterix.me.vms.R.id.right_topbar_image_button);
    }

    /**
     * One listener serves both buttons, so it has to tell them apart by the clicked view.
     */
    public final void setOnClickListeners(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
        rightButton.setOnClickListener(listener);
    }

    public final void hideExtras() {
        // The left button and the bar itself stay visible.
        title.setVisibility(View.GONE);
        clock.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
    }

    public final void setTitle(String titleString) {
        title.setText(titleString);
    }

    public final void setRightEnabled(boolean isOpen) {
        if (rightButton != null) {
            rightButton.setEnabled(isOpen);
        }

    }
}
