/*
 * Grid item click handler for CastListFragment that can open SelectActorMoviesFragment for the
 * tapped cast entry, passing that entry's b field as "actor_name". It reads the e field from the
 * owner's casts list and the name from the adapter's items, both at the same position.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$Cast;

import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;

final class CastItemClickListener implements AdapterView.OnItemClickListener {
	
	final CastListFragment owner;
	
	CastItemClickListener(CastListFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the casts list that initGrid also gives the adapter, so both lists
		// line up by index. An e of 1 or less makes the tap do nothing.
		int actorNumber = owner.casts.get(position).e;
		if (actorNumber > 1) {//大于1的话跳转显示演员参演的电影
			List<VideoModel$Cast> mVideosActors = owner.adapter.getItems();
			Logger.debug("CastListFragment   forwardActorMovie(int position)   mVideosActors.size=" + mVideosActors.size());
			if (mVideosActors != null) {
				Intent intent = new Intent(owner.getActivity(), FragmentManagerActivity.class);
				VideoModel$Cast actor = mVideosActors.get(position);
				intent.putExtra("fragment_name", SelectActorMoviesFragment.class.getName());
				// The actor name comes from the adapter's item, not from owner.casts, at the same
				// position.
				intent.putExtra("actor_name", actor.b);
				Logger.debug("CastListFragment   forwardActorMovie(int position)   actor.name====" + actor.b);
				owner.getActivity().startActivity(intent);
			}
		}
	}

}
