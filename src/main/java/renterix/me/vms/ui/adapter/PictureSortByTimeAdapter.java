/*
 * Lays out a picture timeline list with two row kinds chosen by each PictureItem's viewType: 1
 * draws a year section header from two digit images, and any other value draws a date row with a
 * title, a type label, up to four thumbnails and two timeline markers. A date row whose devices
 * list is still null calls SearchCallback.getPictureDetails with the filters and query stored by
 * setFilters. The PictureResultHandler passed with that call later replaces the item at the index
 * taken from the first returned device's port and refreshes the list, after which rows show
 * thumbnails. Section positions seen while drawing are kept in sections and consulted when picking
 * a row's neighbours for its markers.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.SearchCallback;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.view.pulltorefresh.SectionAdapter;

public final class PictureSortByTimeAdapter extends BaseListAdapter<PictureItem> implements
		SectionAdapter {

	private DisplayImageOptions displayOptions;
	/**
	 * Positions drawn as section headers so far; it grows only as getView reaches them, so a
	 * header not yet drawn is not skipped by the neighbour lookup.
	 */
	private Set<Integer> sections;

	private SearchCallback callback;
	/**
	 * Passed unchanged to getPictureDetails for each row without devices; setFilters only stores
	 * them, so rows that already hold devices are not fetched again.
	 */
	private List<String> filters1 = null;
	private List<String> filters2 = null;
	private List<String> filters3 = null;
	private String query;

	public PictureSortByTimeAdapter(Context context, SearchCallback callback) {

		super(context);
		this.callback = callback;
		sections = new HashSet<Integer>();

		// One option set is shared by every thumbnail load: memory and disk caching, EXIF
		// orientation, a reset before loading, and RGB_565 bitmaps at two bytes per pixel.
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	public void setCallback(SearchCallback callback) {
		this.callback = callback;
	}

	public void setFilters(List<String> filters1, List<String> filters2,
			List<String> filters3, String query) {

		this.filters1 = filters1;
		this.filters2 = filters2;
		this.filters3 = filters3;
		this.query = query;
	}

	/**
	 * Must cover every viewType value, 0 for date rows and 1 for section headers, for ListView
	 * recycling to hand back the right kind of view.
	 */
	public final int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * ListView item 类型，从0开始， 0 表示item，1表示section
	 */
	public final int getItemViewType(int position) {
		return this.items.get(position).viewType;
	}

	@Override
	public final boolean isSection(int position) {
		// Only position 1 is reported as a section, whatever the item's viewType.
		return position == 1;
	}

	/**
	 * Maps one digit, 0 to 9, to its drawable; any other value leaves the image as it was, which
	 * on a recycled view can still be an earlier digit.
	 */
	private static void setDigitImage(int num, ImageView imageView) {

		switch (num) {
		case 0:
			imageView.setImageResource(R.drawable.picture_digit_0);
			break;
		case 1:
			imageView.setImageResource(R.drawable.picture_digit_1);
			break;
		case 2:
			imageView.setImageResource(R.drawable.picture_digit_2);
			break;
		case 3:
			imageView.setImageResource(R.drawable.picture_digit_3);
			break;
		case 4:
			imageView.setImageResource(R.drawable.picture_digit_4);
			break;
		case 5:
			imageView.setImageResource(R.drawable.picture_digit_5);
			break;
		case 6:
			imageView.setImageResource(R.drawable.picture_digit_6);
			break;
		case 7:
			imageView.setImageResource(R.drawable.picture_digit_7);
			break;
		case 8:
			imageView.setImageResource(R.drawable.picture_digit_8);
			break;
		case 9:
			imageView.setImageResource(R.drawable.picture_digit_9);
			break;

		}

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DateRowViewHolder h;
		int viewType = getItemViewType(position);
		// The header records its position before drawing so that later date rows can step over it
		// when looking back at the previous row.
		if (viewType == 1) {
			if (sections != null) {
				Logger.debug("PictureSortByTimeAdapter====PictureItem.SECTION==="
						+ position);
				sections.add(position);
			}
			YearSectionViewHolder v2;
			if (convertView == null) {
				v2 = new YearSectionViewHolder();
				convertView = inflater.inflate(R.layout.list_item_section, null);
				v2.icon = ((ImageView) convertView
						.findViewById(R.id.section_icon));
				v2.digit1 = ((ImageView) convertView
						.findViewById(R.id.section_digit_1));
				v2.digit2 = ((ImageView) convertView
						.findViewById(R.id.section_digit_2));

				convertView.setTag(v2);
			} else {
				v2 = (YearSectionViewHolder) convertView.getTag();
			}
			if (this.items != null) {

				// The device category is read as a four-digit year string: 1998 is not above 2000
				// and takes section_19_icon, and characters 2 and 3 give the digits 9 and 8; 2000
				// also takes the 19 icon, and 2005 takes the 21 icon with digits 0 and 5.
				String year = items.get(position).device.getCategory() + "";
				int yearInt=Integer.valueOf(year);
				v2.icon.setImageResource((yearInt > 2000) ? R.drawable.section_21_icon
						: R.drawable.section_19_icon);
				setDigitImage(
						Integer.valueOf(String.valueOf(year.charAt(2))),
						v2.digit1);
				setDigitImage(
						Integer.valueOf(String.valueOf(year.charAt(3))),
						v2.digit2);
			}

		} else {
			if (convertView == null) {
				h = new DateRowViewHolder();
				convertView = View
						.inflate(this.context, R.layout.pictures_list_item, null);
				h.marker1 = ((ImageView) convertView
						.findViewById(R.id.picture_tag_iv));
				h.marker2 = ((ImageView) convertView
						.findViewById(R.id.picture_tag1_iv));

				h.title = ((TextView) convertView
						.findViewById(R.id.picture_title_tv));
				h.poster1 = ((ImageView) convertView
						.findViewById(R.id.pic_poster_1));
				h.poster2 = ((ImageView) convertView
						.findViewById(R.id.pic_poster_2));
				h.poster3 = ((ImageView) convertView
						.findViewById(R.id.pic_poster_3));
				h.poster4 = ((ImageView) convertView
						.findViewById(R.id.pic_poster_4));
				h.count = ((TextView) convertView
						.findViewById(R.id.pic_count_tv));
				h.year = ((TextView) convertView.findViewById(R.id.pic_year_tv));
				convertView.setTag(h);
			} else {
				h = (DateRowViewHolder) convertView.getTag();
			}
			PictureItem item = this.items.get(position);
			VmsDevice d = item.device;

			// The category, id and address also identify this row in the details request below.
			int v = d.getCategory();
			int c = d.getId();
			String path = d.getAddress();
			h.title.setText(d.getAddress());

			// The "|" in the picture_year string is replaced by the month's picture count (the row's id).
			String yearStr = this.context.getString(
					R.string.picture_year).replace("|", d.getId() + "");

			h.year.setText(yearStr);
			List types = d.getTypes();
			if (types == null || types.size() <= 0) {
				h.count.setVisibility(View.INVISIBLE);
			} else {

				// The label is hidden both for a null or empty type list and when the joined text
				// comes back empty.
				String strType = StringUtils.joinExcluding("、", types,
						"others");
				h.count.setText(strType);
				h.count.setVisibility((TextUtils.isEmpty(strType)) ? View.INVISIBLE
						: View.VISIBLE);
			}
			List<VmsDevice> pics =  item.devices;

			// Placeholders are set first so that a recycled view never keeps another row's
			// thumbnails while this row waits for data or has fewer than four pictures.
			h.poster1.setImageResource(R.drawable.picture_holder_small_left);
			h.poster2.setImageResource(R.drawable.picture_holder_small);
			h.poster3.setImageResource(R.drawable.picture_holder_small_right);
			h.poster4.setImageResource(R.drawable.picture_holder_right);
			// With no devices yet the row asks for them; this branch runs again on every rebind
			// until the handler replaces the item.
			if (pics == null) {
				this.callback.getPictureDetails(new PictureResultHandler(this), v, path, c,
						position, filters1, filters2, filters3, query);
			} else {
				int count = pics.size();
				// Counts 1 to 4 load that many thumbnails at the small width through buildThumbUrl
				// and fill the remaining slots with holders; 0 or more than 4 match no case and
				// keep the placeholders set above.
				switch (count) {
				case 1:
					// the thumbnail height is looked up but only the width is passed on
					int width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					String url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(0).getName(), width);
					ImageLoader.getInstance().displayImage(url, h.poster1, displayOptions);
					h.poster2.setImageResource(R.drawable.picture_holder_small);
					h.poster3.setImageResource(R.drawable.picture_holder_small_right);
					h.poster4.setImageResource(R.drawable.picture_holder_right);

					break;
				case 2:
					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(0).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster1,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(1).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster2,
									displayOptions);
					// With two pictures the holders shift left: slot 3 takes the middle holder and
					// slot 4 the right-edge small one, and with three slot 4 takes the middle
					// holder.
					h.poster3.setImageResource(R.drawable.picture_holder_small);
					h.poster4.setImageResource(R.drawable.picture_holder_small_right);

					break;
				case 3:
					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(0).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster1,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(1).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster2,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(2).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster3,
									displayOptions);
					h.poster4.setImageResource(R.drawable.picture_holder_small);

					break;
				case 4:
					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(0).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster1,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(1).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster2,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(2).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster3,
									displayOptions);

					width = (int) context.getResources().getDimension(R.dimen.poster_thumb_width_small);
					context.getResources().getDimension(R.dimen.poster_thumb_height_small);
					url=jsonrpc.api.util.ImageUrlBuilder.buildThumbUrl(pics.get(3).getName(), width);
					ImageLoader.getInstance()
							.displayImage(url, h.poster4,
									displayOptions);

					break;
				}

			}
			// Markers draw the timeline: marker1 shows a line when the previous row has the same
			// category and a top cap otherwise, and marker2 shows a middle piece when the next row
			// has the same category and a bottom cap otherwise. Position 1 is treated as the first
			// date row, so with 2 items in total it is also the last and gets the bottom cap.
			if (position == 1) {
				h.marker1.setImageResource(R.drawable.picture_marker_top);
				h.marker2.setImageResource(this.items.size() == 2 ? R.drawable.picture_marker_bottom
						: R.drawable.picture_marker_middle);
			} else if (position == this.items.size() - 1
					&& this.items.size() > 2) {

				// Steps back two when position - 1 is a recorded header, so at position 5 with a
				// header at 4 the last row is compared with item 3.
				int nextpos = (sections.contains(position - 1)) ? position - 2
						: position - 1;

				int nextvalue = this.items.get(nextpos).device.getCategory();
				h.marker1
						.setImageResource((v == nextvalue) ? R.drawable.picture_marker_line
								: R.drawable.picture_marker_top);
				h.marker2.setImageResource(R.drawable.picture_marker_bottom);

			} else {

				int prevpos = (sections.contains(position - 1)) ? position - 2
						: position - 1;
				int prevvalue = this.items.get(prevpos).device.getCategory();
				// The following item is read directly, so when it is a header, its device category
				// is the value compared.
				int nextvalue = this.items.get(position + 1).device.getCategory();

				h.marker1
						.setImageResource((v == prevvalue) ? R.drawable.picture_marker_line
								: R.drawable.picture_marker_top);
				h.marker2
						.setImageResource((v == nextvalue) ? R.drawable.picture_marker_middle
								: R.drawable.picture_marker_bottom);
			}
		}
		return convertView;
	}

}
