/*
 * Season block that inflates a title and a GridView of episodes. setData sizes the grid so every
 * row shows without scrolling, fills it through EpisodesAdapter and makes a tap open
 * FragmentManagerActivity with SeasonDetailFragment. The tap passes on the tapped position, the
 * poster path from setPoster and the library id.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.EpisodesAdapter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SeasonDetailFragment;

public class DisplaySeasonView extends LinearLayout implements AdapterView.OnItemClickListener {
    private GridView gridView;
    public TextView title;
    private int libraryId;
    public String poster;

    public DisplaySeasonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public DisplaySeasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DisplaySeasonView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.season_item_view, this);
        gridView = (GridView) view.findViewById(R.id.gridview);
        title = (TextView) view.findViewById(R.id.season_layout_title);
    }

    public void setPoster(String path) {
        this.poster = path;
    }

    public void setData(List<SelveVelMode$EpisondesData> mSeasons, int libid, int width) {
        int length = mSeasons.size();
        libraryId = libid;
        // An empty list skips resizing but still installs an adapter and click listener.
        if (length > 0) {
            int mItemSize = (int) getResources().getDimension(R.dimen.season_item_width_season);
            int numColumnSizeHorizontalSpacing = (int) getResources().getDimension(R.dimen.season_item_gridview_horizontal_spacing);

            // Counts the columns that fit when each item takes its width plus one spacing; the
            // spacing added to width covers the gap the last column lacks. Example: width 1000,
            // item 200, spacing 20 gives 1020 / 220 = 4 columns. If width is narrower than one
            // item, the count is 0 and the modulo below throws ArithmeticException.
            int mNumColumns = (width + numColumnSizeHorizontalSpacing)
                    / (mItemSize + numColumnSizeHorizontalSpacing);
            Logger.debug("mNumColumns" + mNumColumns);
            // Ceiling division: 9 episodes in 4 columns give 3 rows.
            int mNumRows = length % mNumColumns == 0 ? length / mNumColumns
                    : length / mNumColumns + 1;
            int mItemHeight = (int) getResources().getDimension(R.dimen.season_item_height);
            int mVerticalSpacing = (int) getResources().getDimension(R.dimen.season_item_gridview_vertical_spacing);

            // Rows plus the gaps between them, plus one horizontal spacing. Example: item height
            // 300, 3 rows, vertical spacing 10 and horizontal spacing 20 give 900 + 20 + 20 = 940.
            int mGridHвысота = (mItemHeight * mNumRows) + (mNumRows - 1)
                    * mVerticalSpacing + numColumnSizeHorizontalSpacing;
            android.view.ViewGroup.LayoutParams layoutParams = gridView
                    .getLayoutParams();
            layoutParams.height = mGridHвысота;
            gridView.setLayoutParams(layoutParams);
        }
        EpisodesAdapter adapter = new EpisodesAdapter(getContext());
        adapter.setItems(mSeasons, true);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(getContext(),
                FragmentManagerActivity.class);
        // The grid position of the tapped episode.
        intent.putExtra("season_index", position);
        // Whatever setPoster last stored, or null if it was never called.
        intent.putExtra("ext.tvshow.poster", poster);
        intent.putExtra("ext.libid", libraryId);
        intent.putExtra("fragment_name",
                SeasonDetailFragment.class.getName());
        getContext().startActivity(intent);
    }

}
