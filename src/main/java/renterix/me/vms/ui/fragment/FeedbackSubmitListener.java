/*
 * Sends the feedback log when the toolbar submit button is clicked, by calling submitLog on the
 * fragment's controller.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackSubmitListener(FeedbackFragment feedbackfragment) {
        super();
        fragment = feedbackfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.feedbackPresenter.submitLog();
    }
}
