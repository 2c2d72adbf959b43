/*
 * Binds episode rows: a title built from the episode's numbering, a thumbnail, and four action
 * buttons. Clicks on those buttons are forwarded by position to the PlaylistActionListener set
 * through setClickListener. Rows are recycled through an EpisodeRowHolder stored as the view tag.
 * The thumbnail comes either from the episode or from the chosen entry of its playlist list and
 * loads through the inherited loadImage. The download button is drawn as done and disabled when
 * the episode's key is already in the data API's download set.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$PlayList;
import renterix.me.vms.R;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.PlaybackState;

public final class EpisodeAdapter extends ImageLoadingAdapter<VideoModel$EpisodeDetail> {

	/**
	 * The four click listener classes read this field at click time, so it must be set before any
	 * button is pressed.
	 */
	PlaylistActionListener clickListener;

	public EpisodeAdapter(Context context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EpisodeRowHolder viewHolder;
        VideoModel$EpisodeDetail episode = items.get(position);
		if (convertView == null) {
			viewHolder = new EpisodeRowHolder();
			convertView = inflater.inflate(R.layout.episode_list_item, null);
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.episode_list_item_thumbnail);
			viewHolder.title = (TextView) convertView.findViewById(R.id.list_item_title);
			viewHolder.playButton = (ImageButton) convertView.findViewById(R.id.episode_list_item_play);
			viewHolder.downloadButton = (ImageButton) convertView.findViewById(R.id.episode_list_item_download);
			viewHolder.playToButton = (ImageButton) convertView.findViewById(R.id.episode_list_item_to);
			viewHolder.moreButton = (ImageButton) convertView.findViewById(R.id.episode_list_item_more);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EpisodeRowHolder) convertView.getTag();
		}

		// INVISIBLE rather than GONE keeps the button's space in the layout. The play-to button is
		// hidden on every row.
		viewHolder.moreButton.setVisibility(PlaybackState.getInstance().isMovieBar() ? View.INVISIBLE : View.VISIBLE);
		viewHolder.playToButton.setVisibility(View.INVISIBLE);

        int trackNumber;
        VideoModel$PlayList playlistitem;
        String episodeUrl;
		List<VideoModel$PlayList> backupVideoListItem = episode.w;
		Integer number = episode.t;
		// A positive t selects disc naming. With no playlist entries the title is "Disc " plus t,
		// so t = 2 gives "Disc 2". Otherwise the entry at index x of w supplies the thumbnail, and
		// the title takes the form "D2-T5" for track 5. A null or non-positive t falls through to
		// plain track naming.
		if(number != null && number > 0) {
            if (backupVideoListItem == null || backupVideoListItem.size() == 0) {
                viewHolder.title.setText("Disc " + number);
                loadImage(episode.d, viewHolder.thumbnail);
            } else {
                playlistitem = backupVideoListItem.get(episode.x);
                loadImage(playlistitem.thumbnail, viewHolder.thumbnail);
                viewHolder.title.setText("D"+number+"-T"+playlistitem.track);
            }
        } else {
            // Without playlist entries, h is padded to two digits only below 10, so 7 shows "07"
            // and 12 shows "12". With entries, the title is "T" plus the entry's track.
            trackNumber = episode.h;
            if (backupVideoListItem == null || backupVideoListItem.size() == 0) {
                loadImage(episode.d, viewHolder.thumbnail);
                if (trackNumber < 10) {
                    viewHolder.title.setText("0" + trackNumber);
                } else {
                    viewHolder.title.setText(String.valueOf(trackNumber));
                }
            } else {
                playlistitem = backupVideoListItem.get(episode.x);
                loadImage(playlistitem.thumbnail, viewHolder.thumbnail);
                viewHolder.title.setText("T" + playlistitem.track);
            }
        }

		HashSet<String> checker = ApiImplFactory.getDataApi(context.getApplicationContext()).getDownloadSet();

		String path = episode.F;
		episodeUrl = episode.y;

		// y is preferred as the episode key, and F is the fallback when y is null or empty. The
		// same key drives the download check and every button tag.
		if (TextUtils.isEmpty(episodeUrl)) {
			episodeUrl = path;
		}

		// A null download set counts as not downloaded, so the button stays enabled.
		if (checker != null && checker.contains(episodeUrl)) {
			viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_episode_slim_downloaded));
			viewHolder.downloadButton.setEnabled(false);
		} else {
			viewHolder.downloadButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_episode_slim_download));
			viewHolder.downloadButton.setEnabled(true);
		}

		// Each button is tagged with the key plus its own suffix. A fresh listener capturing this
		// row's position replaces the one left from the recycled row's previous use.
		viewHolder.playButton.setTag(episodeUrl + "play");
		viewHolder.playButton.setOnClickListener(new EpisodePlayClickListener(this, position));
		viewHolder.downloadButton.setTag(episodeUrl + "playdownload");
		viewHolder.downloadButton.setOnClickListener(new EpisodeDownloadClickListener(this, position));
		viewHolder.playToButton.setTag(episodeUrl + "playto");
		viewHolder.playToButton.setOnClickListener(new EpisodeToClickListener(this, position));
		viewHolder.moreButton.setTag(episodeUrl + "playmore");
		viewHolder.moreButton.setOnClickListener(new EpisodeMoreClickListener(this, position));

		return convertView;
	}

	/**
	 * Replaces the listener all rows forward to. Rows already drawn pick it up on their next
	 * click, because the listeners read the field only then.
	 */
	public final void setClickListener(PlaylistActionListener clickListener) {
		this.clickListener = clickListener;
	}

}
