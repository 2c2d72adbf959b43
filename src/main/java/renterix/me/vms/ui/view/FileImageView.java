/*
 * Shows one photo in a viewer as stacked children: the gallery image, a placeholder, a centered
 * title and a centered spinner, added in that order so later ones draw on top. loadImage builds an
 * image URL from the media item's type and hands it to ImageLoader with listeners that receive
 * this view. Clicks on the image or the placeholder call the Refreshable set through
 * setClickListener.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.media.MediaItem;
import jsonrpc.api.client.ConnectionInfo;
import jsonrpc.api.client.UrlEncoderUtil;

import org.selvevel.vtxRequest.VtxRequest;

import renterix.me.vms.R;
import renterix.me.vms.controller.PhotoViewerFragment;
import renterix.me.vms.lib.callback.BaseCallback;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.ScreenUtils;

public class FileImageView extends RelativeLayout implements View.OnClickListener {
	private int loadState = 0;
	protected BaseCallback manager;
	protected Context context;
	protected GalleryImageView galleryImageView;
	TextView titleView;
	/** 占位图 */
	ImageView placeholderView;
	/** 加载进度 */
	protected ProgressBar progressBar;
	PhotoViewerFragment mediaItem;
	/** 点击监听 */
	protected Refreshable clickListener;
	
	/**
	 * This constructor creates no children, so getGalleryImageView returns null and loadImage
	 * cannot display anything; the two-argument constructor builds the full layout.
	 */
	public FileImageView(Context context) {
		super(context);
	}
	
	
	/**
	 * @param context
	 * @param mediaItem 
	 */
	public FileImageView(Context context, PhotoViewerFragment mediaItem) {
		super(context);
		this.context = context;
		this.mediaItem = mediaItem;
		loadState = 0;
		// galleryImageView
		galleryImageView = new GalleryImageView(this.context);
		galleryImageView.setOnClickListener(this);
		RelativeLayout.LayoutParams galleryImageViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		galleryImageView.setLayoutParams(galleryImageViewParams);
		this.addView(galleryImageView);
		// The image and the placeholder both start invisible, and the placeholder reuses the same
		// match-parent LayoutParams object.
		galleryImageView.setVisibility(View.INVISIBLE);

		// placeholderView
		placeholderView = new ImageView(this.context);
		Bitmap placeholderImage = BitmapUtils.decodeResource(this.context, R.drawable.photo);
		placeholderView.setImageBitmap(placeholderImage);
		// 设置占位图padding
		int padding = (int) context.getResources().getDimension(R.dimen.photo_padding);
		// Horizontal padding comes from the photo_padding dimension, and vertical padding is a
		// fixed 10 pixels.
		placeholderView.setPadding(padding, 10, padding, 10);
		placeholderView.setVisibility(View.VISIBLE);
		placeholderView.setLayoutParams(galleryImageViewParams);
		this.addView(placeholderView);
		placeholderView.setVisibility(View.INVISIBLE);
		placeholderView.setOnClickListener(this);

		titleView = new TextView(this.context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		int textColorMG = context.getResources().getColor(R.color.text_color_mg);
		titleView.setTextColor(textColorMG);
		titleView.setLayoutParams(titleParams);
		this.addView(titleView);
		// 加载进度条
		progressBar = new ProgressBar(this.context, null);
		Drawable customIndeterminateDrawable = this.context.getResources().getDrawable(R.drawable.progress_loading);
		progressBar.setIndeterminateDrawable(customIndeterminateDrawable);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar.setLayoutParams(params);
		progressBar.setIndeterminate(true);
		this.addView(progressBar);
	}

	/**
	 * 设置控制管理器
	 * @param manager
	 */
	public void setManager(BaseCallback manager) {
		this.manager = manager;
	}

	/**
	 * 设置图片点击回调监听
	 * @param pager
	 */
	public final void setClickListener(
			Refreshable pager) {
		this.clickListener = pager;
	}

	public final GalleryImageView getGalleryImageView() {
		return galleryImageView;
	}

	public final void loadImage(MediaItem paramMediaInfo, DisplayImageOptions options) {
		String imageUrl;
		// Local items load from a file URL, network-type items use their full path as the URL, and
		// any other type passes a null URL to ImageLoader.
		if ("local_type".equals(paramMediaInfo.getType())) {
			imageUrl = "file://" + paramMediaInfo.getFullPath();
		} else if ("vms_type".equals(paramMediaInfo
				.getType())) {
			// The cast requires an Activity context. The path together with the thumbnail query, a
			// square whose side is the screen width, is URL-encoded as one segment after
			// "/image/", prefixed by VtxRequest's URL in Vtx mode or the connection's base URL
			// otherwise.
			int showWidth = ScreenUtils.getScreenWidth((Activity) context);
			String path = paramMediaInfo.getFullPath();
			String baseUrl = ConnectionInfo.getInstance().getBaseUrl();
			imageUrl = (ConnectionInfo.getInstance().isVtxMode()
					? VtxRequest.getImageUrl(null, null, null, null, 0, 0)
					: baseUrl)
					+ "/image/"
					+ UrlEncoderUtil.encode(
							path
									+ "/thumbnail?width=" + showWidth + "&height=" + showWidth + "&mode=scale", "UTF-8");
		} else if ("home.network.type".equals(paramMediaInfo.getType())) {
			imageUrl = paramMediaInfo.getFullPath();
		} else {
			imageUrl = null;
		}
		ImageLoader.getInstance().displayImage(imageUrl, this.galleryImageView,
				options, new ImageLoadListener(this),new ImageProgressListener(this));
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.refresh();
		}
	}
	
	final public GalleryImageView getImageView(){
		return galleryImageView;
	}
}
