/*
 * Lists movies for one actor, whose name comes from the actor_name intent extra. The
 * ActorMoviesController gets its adapter in onCreate, is bound to the inflated layout in
 * onCreateView, and loads that actor's movies in onActivityCreated. Because the name is read in
 * onCreate, it is already set for both the title and the query. Pause and resume relay to hide and
 * show2.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.ActorMoviesController;

public class SelectActorMoviesFragment extends ToolbarFragment {
    private ActorMoviesController actorController;

    private String actorName;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actorController = new ActorMoviesController(getActivity(), new Handler());
        actorController.initAdapter();
        Intent intent = getActivity().getIntent();
        // With a null intent or no extra, actorName stays null: the title shows empty text and
        // loadActorMovies receives null.
        if (intent != null) {
            actorName = intent.getStringExtra("actor_name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_select_actor_movies, container, false);
        bindViews(rootView);
        titleView.setText(actorName);
        backButton.setImageResource(R.drawable.title_back);

        rightButton.setVisibility(View.INVISIBLE);

        if (actorController != null) {
            // The controller binds to the same root view as the toolbar, right after the title is
            // set.
            actorController.bindViews20(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (actorController != null) {
            // Loading starts only after the views are bound in onCreateView.
            actorController.loadActorMovies(actorName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SclectActorMoviesFragment");
        if (actorController != null) {
            actorController.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SclectActorMoviesFragment");
        if (actorController != null) {
            actorController.show2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
