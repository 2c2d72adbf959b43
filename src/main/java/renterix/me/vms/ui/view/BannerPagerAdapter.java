/*
 * Fills banner pages with ImageViews that are reused through a view holder kept in each view's
 * tag. Each page loads its thumbnail through the image loader, sized to the screen width. With
 * more than one title the pager reports a huge count and wraps positions with modulo, so the
 * banner appears endless.
 */
package renterix.me.vms.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;

final class BannerPagerAdapter extends RecyclingPagerAdapter {
	final BannerView banner;

	BannerPagerAdapter(final BannerView banner) {
		this.banner = banner;
	}

	@Override
	public final View getPageView(int position, View convertView) {
		BannerViewHolder holder = null;

		if (convertView == null) {
			holder = new BannerViewHolder(this);
			convertView = holder.imageView = new ImageView(banner.context);
			convertView.setTag(holder);
		} else {
			holder = (BannerViewHolder) convertView.getTag();
		}

		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.imageView.setOnClickListener(banner);

		int screenWidth = banner.getResources().getDisplayMetrics().widthPixels;
		// A virtual position is mapped back to a real title; with 3 titles, position 7 gives index
		// 1.
		String imageUrl = ImageUrlBuilder.buildThumbUrl(
				banner.titles.get(position % banner.count), screenWidth);
		ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, banner.displayImageOptions);

		return convertView;
	}

	@Override
	public final int getCount() {
		// A single banner reports a count of 1 and cannot be swiped; otherwise the count is
		// Integer.MAX_VALUE.
		return banner.count == 1 ? banner.count : Integer.MAX_VALUE;
	}
}
