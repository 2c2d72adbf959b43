/*
 * Binds local VideoRecord items to rows with a thumbnail, title, formatted duration and an
 * optional checkbox. Thumbnails come from the memory cache when MemCacheThread reports one.
 * Otherwise they come from ImageLoadManager.loadThumb, whose ThumbnailCallback2 finds the row in
 * listView by the tag set here. setListView must be called before loads complete, and
 * setMediaSource supplies the controller passed to the loader. The row whose file info path equals
 * the "directory_play_key" preference is drawn in the highlight color.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.vms.controller.AbstractController;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.local.ImageLoadManager;
import renterix.me.vms.local.MemCacheThread;
import renterix.me.vms.ui.view.FoldingLineTextView;

public class LocalVideoAdapter extends BaseFileListAdapter<VideoRecord>{
	
    public static final String TAG=LocalVideoAdapter.class.getSimpleName();
    
    private ImageLoadManager loader = ImageLoadManager.getInstance();
    
    /**
     * Handed to every loadThumb call; null until setMediaSource is called.
     */
    private AbstractController mediaSource;
    
    /**
     * Searched by ThumbnailCallback2 for the ImageView tagged with a video's path.
     */
    ListView listView;
    
    public LocalVideoAdapter(Context context) {
        super(context);
    }
    
    
    public void setListView(ListView listview){
    	this.listView=listview;
    }
    public void setMediaSource(AbstractController mediaSource){
    	this.mediaSource=mediaSource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalVideoViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_local_video, null);
            holder = new LocalVideoViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnailView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_episode);
            holder.titleView = (FoldingLineTextView) convertView.findViewById(R.id.localTitleView);
            holder.sizeView = (TextView) convertView.findViewById(R.id.videoSizeView);
            holder.row = (RelativeLayout) convertView.findViewById(R.id.item_row);
            convertView.setTag(holder);

        } else {
            holder = (LocalVideoViewHolder) convertView.getTag();
        }

        VideoRecord vr = items.get(position);
        holder.titleView.setText(vr.getFilePath());
        String videoName=vr.getFilePath().trim().toString();

        //通过getFileInfo(),获取其文件路径，
         String videoUri=vr.getFileInfo().getPath();
         Logger.debug("video_name==>"+videoName);
        String path=PreferenceStore.getString("directory_play_key", "").toString();
        // Colors change only when a play path is stored, and the comparison uses the file info
        // path rather than the title.
        if(!TextUtils.isEmpty(path)){

            if(path.equals(videoUri)){
                holder.titleView.setTextColor(
                        context.getResources()
                                .getColor(R.color.time_setting_key));
                holder.sizeView.setTextColor(context.getResources().
                        getColor(R.color.time_setting_key));
            }else {
                holder.titleView.setTextColor(
                        context.getResources()
                                .getColorStateList(R.color.top_level_navigation_title));
                holder.sizeView.setTextColor(context.getResources().
                        getColorStateList(R.color.top_level_navigation_subtitle));
            }
        }

        holder.titleView.setText(vr.getFilePath());
        String duration=vr.getCountry();
            // The duration is read from getCountry() as a number string; an empty value counts as
            // 0.
            String sizeStr=TextUtils.isEmpty(duration)
                    ? StringUtils.formatDuration(0)
                    :StringUtils.formatDuration(Long.parseLong(duration));
            holder.sizeView.setText(sizeStr);


            // Clears any image a recycled row still shows before the new one is found.
            holder.thumbnail.setImageBitmap(null);

          // The tag lets the async callback check that this ImageView still belongs to the same
          // video.
          holder.thumbnail.setTag(videoUri);
//当设置了tag之后，就能准确找到相关返回来的图片
//再去setimagedrawable 才能不出错
        holder.checkBox.setVisibility(checkedAll ? View.VISIBLE : View.GONE);

        boolean checked = false;
        // Positions with no entry in checkedMap show unchecked.
        if (checkedMap != null && checkedMap.containsKey(position)) {
            // A position mapped to null also stays unchecked.
            if (checkedMap.get(position) != null) {
                checked = checkedMap.get(position);
            }

            holder.checkBox.setChecked(checked);
        } else {
            holder.checkBox.setChecked(false);
        }


        Bitmap bm = null;

        if(MemCacheThread.hasBitmap(vr)){
            bm=ImageLoadManager.getMemThumb(vr);
            // If the cache lookup returns null, the thumbnail stays cleared and no load is
            // started.
            if(bm!=null){
                Drawable bd=BitmapUtils.toDrawable(bm, context);
                holder.thumbnail.setImageDrawable(bd);
            }

        }else{


             // The result arrives through ThumbnailCallback2, which keeps this adapter and this
             // holder.
             loader.loadThumb(
                     new ThumbnailCallback2(this,holder),
                     vr,
                     context,
                     "local_video",
                     videoUri,
                     mediaSource);

        }

        return convertView;
    }

}
