/*
 * Pages through media items, building a FileImageView for each page and giving it the adapter's
 * callback manager and click listener. Pages load at exact size as RGB_565, without disk caching.
 * setPrimaryItem passes the current page's gallery image view to the GalleryViewPager. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

import renterix.me.vms.controller.PhotoViewerFragment;
import renterix.me.vms.lib.callback.BaseCallback;
import renterix.me.vms.ui.view.FileImageView;
import renterix.me.vms.ui.view.GalleryViewPager;
import renterix.me.vms.ui.view.Refreshable;

public final class ImagePagerAdapter extends BasePagerAdapter<jsonrpc.api.media.DetailedMediaItem> {

	DisplayImageOptions displayOptions;
	private PhotoViewerFragment imageLoaderConfig;
	private BaseCallback manager;
	protected Refreshable itemsView;

	public ImagePagerAdapter(Context context, List<jsonrpc.api.media.DetailedMediaItem> items,
			PhotoViewerFragment imageLoader, String imageId) {
		super(context, items);

		imageLoaderConfig = imageLoader;
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(false)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		// The container is cast to GalleryViewPager, and the superclass call is not made.
		if(container != null){
			GalleryViewPager pager = (GalleryViewPager)container;
			if(object != null){
				pager.imageView = ((FileImageView) object).getGalleryImageView();	
			}
		}
	}

	/**
	 * The manager and click listener are read only when instantiateItem builds a page, so setting
	 * them affects only pages created afterwards.
	 */
	public void setManager(BaseCallback manager) {
		this.manager = manager;
	}

	public void setClickListener(Refreshable listener) {
		this.itemsView = listener;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FileImageView photoView = new FileImageView(context, imageLoaderConfig);
		photoView.setTag(position);
		photoView.setManager(manager);
		photoView.setClickListener(itemsView);
		photoView.loadImage(items.get(position), displayOptions);
		photoView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Adds the page at index 0 and returns the view itself, which is what the base class
		// expects its page object to be.
		container.addView(photoView, 0);

		return photoView;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
