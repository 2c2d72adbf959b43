/*
 * Binds play-history records into rows with a thumbnail, a title and a playback progress bar, and
 * runs a multi-select edit mode for removing records. Selection state (editMode, checkedIds,
 * checkedPositions) and the hosting activity are package-private, so that HistoryClickListener,
 * attached to each row in getView, can toggle rows and launch detail screens. The toolbar buttons,
 * labels and layouts must be supplied through setButtons, setLabels and setLayouts before any
 * selection change, because updateDeleteButton and updateCheckAllButton use them directly.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonrpc.api.call.model.VideoModel$HistoryRecord;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.view.staggeredgridview.STGVImageView;

public final class PlayHistoryAdapter extends BaseListAdapter<VideoModel$HistoryRecord>{
	private ImageButton checkAllButton;
	private ImageButton deleteButton;
	private TextView checkAllLabel;
	private TextView deleteLabel;
	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * 0 hides check marks and makes taps open details; HistoryClickListener treats 1 as selection
	 * mode.
	 */
	int editMode=0;
	/**
	 * The c values of checked records; its size is compared with getCount() to decide whether
	 * every row is checked.
	 */
	List<Integer> checkedIds=new ArrayList<Integer>();
	/**
	 * Maps each checked record's c value to the row position it was checked at.
	 */
	@SuppressLint("UseSparseArrays")
	Map<Integer ,Integer> checkedPositions=new HashMap<Integer, Integer>();
	Activity activity;
	public PlayHistoryAdapter(Context context) {
		super(context);
		// The context is cast to Activity, so the adapter can only be built with an Activity; it
		// is needed for startActivityForResult in the click listener.
		activity=(Activity)this.context;
		 this.imageLoader = ImageLoader.getInstance();
		 this.displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getEditMode(){
		return editMode;
	}
	
	public void setEditMode(int editMode){
		 this.editMode=editMode;
	}
	
	public List<Integer> getCheckedIds(){
		return checkedIds;
	}
	
	public Map<Integer ,Integer> getCheckedPositions(){
		return checkedPositions;
	}
	
	public void setButtons(ImageButton checkAllButton,ImageButton deleteButton){
		this.checkAllButton=checkAllButton;	
		this.deleteButton=deleteButton;
	}
	public void setLabels(TextView checkAllLabel, TextView deleteLabel){
		this.checkAllLabel=checkAllLabel;
		this.deleteLabel=deleteLabel;
	}
	public void setLayouts(RelativeLayout topLayout, RelativeLayout bottomLayout){
		this.topLayout=topLayout;
		this.bottomLayout=bottomLayout;
	}
	/**
	 * Checking all rebuilds both collections from getItems() in order, so positions run 0, 1, 2
	 * and onward; unchecking empties checkedIds.
	 */
	public void setAllChecked(boolean isChecked){
		if(isChecked){
			List<VideoModel$HistoryRecord> items=this.getItems();
			checkedIds.clear();
			checkedPositions.clear();
			int pos=0;
			for(VideoModel$HistoryRecord item:items){
				checkedIds.add(item.c);
				checkedPositions.put(item.c, pos);
				pos++;
			}
		}else{
			checkedIds.clear();
		}
		updateDeleteButton(isChecked);
		updateCheckAllButton(isChecked);
		// Redraws every visible row so each check mark follows checkedIds.
		notifyDataSetChanged();
	}
	
	/**
	 * Enables or disables the whole delete area and swaps its icon and label colour; the label
	 * text is set to the delete string on every call.
	 */
	@SuppressLint("ResourceAsColor") public void updateDeleteButton(boolean isImageVisible){
		bottomLayout.setEnabled(isImageVisible);
		deleteButton.setEnabled(isImageVisible);
		deleteLabel.setEnabled(isImageVisible);
		deleteButton.setImageResource(isImageVisible?R.drawable.ic_create_list_selected:R.drawable.ic_create_list_normal);
		deleteLabel.setText(context.getResources().getString(R.string.delete));
		deleteLabel.setTextColor(isImageVisible?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.gray));
	}
	
	/**
	 * Records the state on the button as the tag "all" or "not_all" and passes the same flag to
	 * updateDeleteButton, so callers with a partial selection must set the delete button again
	 * afterwards.
	 */
	public void updateCheckAllButton(boolean isImageVisible){
		checkAllButton.setImageResource(isImageVisible?R.drawable.btn_create_list_all_selected:R.drawable.btn_create_list_all_normal);
		checkAllLabel.setText(isImageVisible?R.string.uncheck_all:R.string.check_all);
		checkAllButton.setTag(isImageVisible?"all":"not_all");
		updateDeleteButton(isImageVisible);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder;
		
		final VideoModel$HistoryRecord detail = (VideoModel$HistoryRecord) this.getItem(position);
		if(convertView==null){
			convertView=inflater.inflate(R.layout.play_history_item, null);
			holder=new HistoryViewHolder();
			holder.checkMark=(ImageView)convertView.findViewById(R.id.ic_video_hislist_checked);
			holder.thumbnail=(STGVImageView)convertView.findViewById(R.id.ic_video_hislist_thumbnail);
			holder.title=(TextView)convertView.findViewById(R.id.tv_video_hislist_title);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.pb_video_hislist_progress);
			holder.checkContainer=(View)convertView.findViewById(R.id.his_checked_container);
			convertView.setTag(holder);
		}
		// The holder is read back from the tag on both paths, including a view that was just
		// inflated.
		holder = (HistoryViewHolder) convertView.getTag();
	
		holder.title.setText(detail.d);
		String currenttime = detail.h;
		String runtime = detail.i;
		
		// A new listener is attached on every bind so it captures this row's record, holder and
		// position; one left over from a recycled view would act on another record.
		convertView.setOnClickListener(new HistoryClickListener(this,detail,holder,position));
		holder.checkMark.setVisibility(editMode==0?View.GONE:View.VISIBLE);
		holder.checkMark.setImageResource(checkedIds.contains(detail.c)?R.drawable.ic_checked:R.drawable.ic_uncheck);
		
		// Fractional seconds are dropped, for example "125.7" becomes "125".
		if (currenttime != null && currenttime.contains(".")){
			currenttime = currenttime.substring(0, currenttime.indexOf("."));
		}
		if (runtime != null && runtime.contains(".")){
			runtime = runtime.substring(0, runtime.indexOf("."));
		}
		// Missing or empty times count as 0, so a record with no runtime gets a max of 0 and shows
		// no progress.
		if(TextUtils.isEmpty(currenttime)){
			currenttime = "0";
		}
		if(TextUtils.isEmpty(runtime)){
			runtime = "0";
		}
		// Seconds are scaled to milliseconds, so runtime "3600" and current "125" give a max of
		// 3,600,000 and a progress of 125,000; values above 2,147,483 seconds overflow the int
		// product.
		holder.progress.setMax(Integer.valueOf(runtime)*1000);
		holder.progress.setProgress(Integer.valueOf(currenttime)*1000);
		Logger.debug("PlayHistoryAdapter    +"+position+"+     Integer.valueOf(currenttimeinseconds)*1000="+Integer.valueOf(currenttime)*1000);
		Logger.debug("PlayHistoryAdapter     +"+position+"+     Integer.valueOf(runtimeinseconds)*1000="+Integer.valueOf(runtime)*1000);
		holder.checkContainer.setVisibility(editMode==0?View.INVISIBLE:View.VISIBLE);

		int episode = detail.k;
		int season = detail.l;
		int tvid = detail.b;
		String url="";
		// The URL is built the same way in both cases; a b value of 1 gets the full dialog poster
		// size, and any other value gets the small size.
		if (tvid==1) {
			url=jsonrpc.api.util.ImageUrlBuilder.build(detail.f);
			holder.thumbnail.setImageWidth((int)context.getResources().getDimension(R.dimen.od_poster_dialog_width));
			holder.thumbnail.setImageHeight((int)context.getResources().getDimension(R.dimen.od_poster_dialog_height));
		} else {
			url=jsonrpc.api.util.ImageUrlBuilder.build(detail.f);
			holder.thumbnail.setImageWidth((int)context.getResources().getDimension(R.dimen.od_poster_dialog_width_small));
			holder.thumbnail.setImageHeight((int)context.getResources().getDimension(R.dimen.od_poster_dialog_height_small));
		}
		imageLoader.displayImage(url, holder.thumbnail, displayOptions);
		return convertView;
	}

}
