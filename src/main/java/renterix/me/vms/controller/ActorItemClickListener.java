/*
 * Handles taps on the cast grid of the movie detail page. A tap on an entry whose e value is above
 * 1 opens FragmentManagerActivity with SelectActorMoviesFragment, passing that entry's b value as
 * the actor_name extra; other taps do nothing.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$Cast;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SelectActorMoviesFragment;

final class ActorItemClickListener implements AdapterView.OnItemClickListener {
    private MovieDetailController controller;

    ActorItemClickListener(MovieDetailController mdc) {
        this.controller = mdc;
    }

    void forwardActorMovie(int position) {
        List<VideoModel$Cast> actors = controller.casts;

        // forward to movie page
        Logger.debug("MovieLibraryDetailController   forwardActorMovie(int position)   mVideosActors.size=" + actors.size());
        if (actors == null)
            return;

        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        VideoModel$Cast actor = actors.get(position);
        intent.putExtra("fragment_name", SelectActorMoviesFragment.class.getName());
        intent.putExtra("actor_name", actor.b);
        Logger.debug("MovieLibraryDetailController   forwardActorMovie(int position)   actor.name====" + actor.b);
        controller.activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The controller's cast list is refreshed from the loaded detail on every tap, and it is
        // null before the detail loads, in which case the tap is ignored. forwardActorMovie then
        // reads that same list at the tapped position.
        controller.casts = controller.movieDetail == null ? null : controller.movieDetail.i;
        if (controller.casts == null || controller.casts.get(position).e <= 1) {
            return;
        }

        forwardActorMovie(position);
    }
}
