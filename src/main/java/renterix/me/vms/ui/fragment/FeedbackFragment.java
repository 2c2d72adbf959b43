/*
 * Shows a feedback page with a toolbar whose submit button sends the entered log through a
 * LogFeedbackPage controller. The controller is created in onCreate, bound to the inflated view in
 * onActivityCreated, shown on resume and cancelled on destroy. Analytics page timing starts in
 * onResume and ends in onStop.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.LogFeedbackPage;

public class FeedbackFragment extends ToolbarFragment {

    private View feedbackView;
    private String pageName = "FeedBackFragment";

    LogFeedbackPage feedbackPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        feedbackPresenter = new LogFeedbackPage(getActivity(), new Handler());
        // Asks for the soft keyboard to be shown when the window takes focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied; the view is kept for binding in onActivityCreated.
        feedbackView = inflater.inflate(R.layout.feedback_layout, null);

        return feedbackView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Toolbar views are bound on the stored root before the controller binds its own views and
        // before titleView, backButton and rightButton are used below.
        bindViews(feedbackView);

        feedbackPresenter.bindViews8(feedbackView);

        titleView.setText(R.string.feedback);
        backButton.setImageResource(R.drawable.ic_top_back);
        rightButton.setImageResource(R.drawable.ic_submit);

        rightButton.setOnClickListener(new FeedbackSubmitListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart(pageName);

        if(feedbackPresenter != null){
            feedbackPresenter.show2();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(feedbackPresenter != null){
            feedbackPresenter.cancel();
        }
    }
}
