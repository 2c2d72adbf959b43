/*
 * Renders download jobs in a mode set by setMode. Mode 0 shows finished items with a duration and
 * a locally loaded thumbnail. Any other mode shows sizes and speed, and mode 1 adds progress,
 * state-driven status icons and per-key view tags. Every row also gets itemWidth, the inherited
 * checkable and checked state, and click listeners that report its position to listener. A
 * thumbnail comes from the memory cache or from an async load whose callback finds the row through
 * listView.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.selvevel.download.VmfDownloadJob;

import renterix.me.model.DigestItem;
import renterix.me.model.MediaInfo;
import renterix.me.vms.R;
import renterix.me.vms.controller.AbstractController;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.local.ImageLoadManager;
import renterix.me.vms.local.MemCacheThread;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.StringUtils;

/**
 * 下载列表Adapter
 */
public final class VideoListAdapter extends BaseFileListAdapter<VmfDownloadJob> {

    /**
     * Receives row clicks and status-icon actions; when it is null, both kinds of click are
     * ignored.
     */
    public ItemListener listener;
    /**
     * 0 for the finished list, 1 for the downloading list; defaults to 0.
     */
    private int mode;
    /**
     * Passed through to the thumbnail loader for finished items.
     */
    private AbstractController mediaSource;

    private int thumbWidth;
    private int thumbHeight;
    private int progressWidth;
    private int progressHeight;
    private int paddingSmall;
    private int paddingLarge;
    /**
     * Width in pixels given to every row's item layout on each bind; resetItemWidth sets it to
     * 200.
     */
    private int itemWidth;

    private ImageLoadManager thumbnailLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Package-visible so ThumbnailCallback can look up a row by tag; set through setListView.
     */
    ListView listView;

    public VideoListAdapter(Context context) {

        super(context);
        Resources res = context.getResources();

        thumbWidth = res.getDimensionPixelSize(R.dimen.local_thumb_width);
        thumbHeight = res.getDimensionPixelSize(R.dimen.local_thumb_height);
        progressWidth = res.getDimensionPixelSize(R.dimen.item_progress_width);
        progressHeight = res.getDimensionPixelSize(R.dimen.item_progress_height);

        paddingSmall = res.getDimensionPixelSize(R.dimen.item_padding_small);
        paddingLarge = res.getDimensionPixelSize(R.dimen.item_padding_large);

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).resetViewBeforeLoading(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Shared loader used for finished items whose thumbnail is not already in the memory
        // cache.
        thumbnailLoader = ImageLoadManager.getInstance();
    }

    /**
     * Rows pick up the new width on their next bind.
     */
    public void resetItemWidth() {
        itemWidth = 200;
    }

    public void setMediaSource(AbstractController mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * Must be set before an async thumbnail arrives, since ThumbnailCallback reads listView
     * directly.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        // A new row stores all its views in a VideoViewHolder kept as the tag, and recycled rows
        // reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_transfer, null);
            holder = new VideoViewHolder();
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.sizeView = (TextView) convertView.findViewById(R.id.size);
            holder.speedView = (TextView) convertView.findViewById(R.id.speed);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.extraView = (TextView) convertView.findViewById(R.id.extra);
            holder.contentLayout = convertView.findViewById(R.id.content_layout);
            holder.itemLayout = convertView.findViewById(R.id.item_layout);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            holder.container = (LinearLayout) convertView.findViewById(R.id.container);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        // 设置item宽度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Layout params are rebuilt on every bind, so each row, new or recycled, fills its parent
        // and gets the current itemWidth.
        holder.contentLayout.setLayoutParams(params);

        LinearLayout.LayoutParams itemparams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.itemLayout.setLayoutParams(itemparams);

        holder.titleView.setText(items.get(position).getItem().getTitle());
        // The status icon is hidden in mode 0 and shown in all other modes; mode 1 may change its
        // image further down.
        holder.statusIcon.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);

        VmfDownloadJob item = items.get(position);
        if (mode == 0) {

            /* 显示已下载列表 */
            holder.progressBar.setVisibility(View.GONE);

            // For finished items the timestamp goes through formatDuration into the size line.
            long mDuration = item.getTimestamp();
            holder.sizeView.setText(StringUtils.formatDuration(mDuration));

            String key = item.getItem().getStudio();
            // The local file's path tag lets the async callback find this image view later.
            holder.thumbnail.setTag(key);
            // The key is also the cache identity under the local_video type, so the same path
            // reaches the same cached bitmap.
            MediaInfo media = new DigestItem("local_video", key);
            // A cached bitmap is set at once, and a cache miss queues an async load. If the cache
            // reports a bitmap but returns null, the view keeps whatever it already showed.
            if (MemCacheThread.hasBitmap(media)) {
                Bitmap thumb = ImageLoadManager.getMemThumb(media);
                if (thumb != null) {
                    holder.thumbnail.setImageBitmap(thumb);
                }
            } else {
                BitmapCallback callback = new ThumbnailCallback(this, holder);
                thumbnailLoader.loadThumb(callback, media, context, media.getTitle(),
                        key,
                        mediaSource);
            }

            holder.speedView.setVisibility(View.GONE);

        } else {
            /* 显示正在下载列表 */
            long total;
            long downloaded;
            int color;
            long esharetranserspeed;
            total = item.getItem().getFileSize();// 文件总大小
            downloaded = item.getItem().getDuration();// 已下载大小
            color = context.getResources().getColor(R.color.cyan);
            esharetranserspeed = item.getTotalSize();// 传输速度

            SpannableStringBuilder builder;
            // The text reads downloaded/total, and the span tints only the downloaded part, from 0
            // to the length of its formatted string. For example, if it formats as "2MB",
            // characters 0 to 2 turn cyan.
            String size = FileUtils2.formatFileSize(downloaded) + "/" + FileUtils2.formatFileSize(total);// 已下载字符串
            builder = new SpannableStringBuilder(size);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, 0, FileUtils2.formatFileSize(downloaded).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.sizeView.setText(builder);

            // A zero speed hides the speed line here; in mode 1 the state handling below may show
            // it again.
            if (esharetranserspeed != 0) {
                holder.speedView
                        .setText(FileUtils2
                                .formatFileSize(esharetranserspeed) + "/s");// 传输速度
            } else {
                holder.speedView.setVisibility(View.GONE);
            }
        }
        /* 正在下载列表: 根据下载状态显示进度和状态图标 */
        if (mode == 1) {
            String key = item.getItem().getStudio();// the save path
            int progress = item.getItem().getEpisode();// 文件下载进度
            int speed = item.getSourceType();
            holder.progressBar.setProgress(progress);
            holder.progressBar.setSecondaryProgress(speed);

            // Without a save path yet, the source path is the key, as in UpdateStatusRunnable.
            if (key == null) {
                key = item.getItem().getDirector();
            }

            // With state 3, error code 4 shows the waiting-for-Wi-Fi warning with a start icon.
            // Any other code shows a stop icon, a zero-of-total size and orange error text, using
            // the HLS URL message when the code is 1.
            if (item.getState() == 3) {
                int errorCode = item.getErrorCode();
                if (errorCode == 4) {
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.speedView.setVisibility(View.VISIBLE);
                    int c = context.getResources().getColor(R.color.transfe_state_warn);
                    holder.speedView.setTextColor(c);
                    holder.speedView.setText(context.getResources().getString(R.string.waiting_for_wifi));
                    holder.statusIcon.setImageResource(R.drawable.btn_manager2_start);
                } else {
                    holder.statusIcon.setImageResource(R.drawable.btn_manager2_stop);
                    holder.sizeView.setSelected(true);
                    holder.sizeView.setText("0KB/" + FileUtils2.formatFileSize(item.getItem().getFileSize()));
                    holder.sizeView.setVisibility(View.VISIBLE);
                    holder.speedView.setText(context.getResources().getString(
                            errorCode == 1 ? R.string.hls_url_error
                                    : R.string.download_error));
                    int c = context.getResources().getColor(R.color.orange);
                    holder.speedView.setVisibility(View.VISIBLE);
                    holder.speedView.setTextColor(c);
                }
            } else {
                // Other states clear the size view's selected flag, always show the status icon,
                // and then pick an icon and speed text per state.
                holder.sizeView.setSelected(false);
                holder.statusIcon.setVisibility(View.VISIBLE);
                int resId = R.drawable.btn_manager2_start;
                // States 0 and 9 show waiting-for-Wi-Fi with a start icon, and states 1 and 5 show
                // the live speed in cyan with a pause icon. State 2 shows the downloading_video
                // text with a stop icon, and any other state keeps the start icon without touching
                // the text views.
                switch (items.get(position).getState()) {
                    case 0:
                    case 9:
                        resId = R.drawable.btn_manager2_start;
                        holder.sizeView.setVisibility(View.VISIBLE);
                        holder.speedView.setVisibility(View.VISIBLE);
                        int c = context.getResources().getColor(R.color.transfe_state_warn);
                        holder.speedView.setTextColor(c);
                        holder.speedView.setText(context.getResources()
                                .getString(R.string.waiting_for_wifi));
                        break;
                    case 1:
                    case 5:
                        holder.sizeView.setVisibility(View.VISIBLE);
                        long speedValue = item.getTotalSize();// 传输速度
                        if (speedValue != 0) {
                            holder.speedView.setVisibility(View.VISIBLE);
                            holder.speedView
                                    .setText(FileUtils2
                                            .formatFileSize(speedValue) + "/s");// 传输速度
                        } else {
                            holder.speedView.setVisibility(View.GONE);
                        }
                        // c was declared in the case 0 branch; switch cases share one block, so it
                        // is in scope here and gets assigned before use.
                        c = context.getResources().getColor(R.color.cyan);
                        holder.speedView.setTextColor(c);
                        resId = R.drawable.btn_manager2_pause;
                        break;
                    case 2:
                        resId = R.drawable.btn_manager2_stop;
                        holder.sizeView.setVisibility(View.VISIBLE);
                        holder.speedView.setVisibility(View.VISIBLE);
                        c = context.getResources().getColor(R.color.transfe_state_warn);
                        holder.speedView.setTextColor(c);
                        holder.speedView.setText(context.getResources()
                                .getString(R.string.downloading_video));
                        break;
                    default:
                        resId = R.drawable.btn_manager2_start;
                        break;

                }

                holder.statusIcon.setImageResource(resId);
            }

            // Each view is tagged with the key plus a suffix so it can be found with
            // findViewWithTag; for example, key "/sd/a.mp4" tags the bar "/sd/a.mp4bar". A null
            // key becomes the text "null" in every tag.
            holder.statusIcon.setTag(key + "status");
            holder.sizeView.setTag(key + "progress");
            holder.progressBar.setTag(key + "bar");
            holder.speedView.setTag(key + "speed");
        }

        // The checkbox shows only while the inherited checkable flag is on, and the container's
        // selection mirrors the checked state.
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // Positions with no entry, or a null one, are shown unchecked.
        if (checkedMap != null && checkedMap.containsKey(position)) {
            boolean chk = false;
            // Testing for null first avoids unboxing a null Boolean, which would throw.
            if (checkedMap.get(position) == null) {
                chk = false;
            } else {
                chk = checkedMap.get(position);
            }
            holder.checkBox.setChecked(chk);
            holder.container.setSelected(chk);
        } else {
            holder.checkBox.setChecked(false);
            holder.container.setSelected(false);
        }

        // New listeners are attached on every bind so a recycled row reports its current position
        // rather than the one it was built for.
        holder.itemLayout.setOnClickListener(new ItemClickListener(this, position));
        holder.statusIcon.setOnClickListener(new ItemActionListener(this, position));
        return convertView;
    }

    /**
     * The pager's current page picks the mode: 0 for finished items and 1 for active downloads.
     * This method does not refresh the list itself.
     */
    public void setMode(int pagerCurrentItem) {
        this.mode = pagerCurrentItem;
    }

}
