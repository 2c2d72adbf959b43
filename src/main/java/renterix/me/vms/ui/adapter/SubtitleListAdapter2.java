/*
 * Lists online subtitle files by name and marks the one whose path equals the selected path with a
 * check and a selected title. setSelectedPath only stores the path, so the list needs
 * notifyDataSetChanged to redraw with the new mark.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;
import renterix.me.vms.R;

public final class SubtitleListAdapter2 extends BaseListAdapter<SelveVelMode$OnlineSubtitleListFileList> {
	/**
	 * Null means no row is marked.
	 */
	private String selectedPath;
	
    public SubtitleListAdapter2(Context _context)
    {
        super(_context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	SubtitleViewHolder holder;
    	
    	if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.subtitle_popover_listview_item, null);
			holder = new SubtitleViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.subtitle_popover_listview_item_text);
			holder.checkedView = (ImageView) convertView
					.findViewById(R.id.subtitle_popover_listview_item_image);
			holder.progressView = (ProgressBar) convertView
					.findViewById(R.id.subtitle_popover_listview_item_progressbar);
			
			convertView.setTag(holder);
		}
    	else
    	{
    		holder = (SubtitleViewHolder) convertView.getTag();
    	}
    	
    	SelveVelMode$OnlineSubtitleListFileList item = items.get(position);
    	
    	holder.titleView.setText(item.name);
    	
    	// The selected row also hides its progress bar; other rows leave the progress bar's
    	// visibility as it was.
    	if (selectedPath != null && item.path.equals(selectedPath))
    	{
    		holder.progressView.setVisibility(View.INVISIBLE);
    		holder.checkedView.setVisibility(View.VISIBLE);
    		holder.titleView.setSelected(true);
    	}
    	else
    	{
    		// Clearing the check and the selection matters here because a recycled row may still
    		// show an earlier selection.
    		holder.checkedView.setVisibility(View.INVISIBLE);
    		holder.titleView.setSelected(false);
    	}
        
        return convertView;
    }

	public void setSelectedPath(String selectedPath) {
		this.selectedPath = selectedPath;
	}
}
