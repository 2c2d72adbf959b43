/*
 * Holds the ImageView of one banner page, so a recycled view reuses it without creating another.
 */
package renterix.me.vms.ui.view;

import android.widget.ImageView;

final class BannerViewHolder {
	final BannerPagerAdapter adapter;

	BannerViewHolder(final BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView imageView;
}
