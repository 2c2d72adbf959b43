/*
 * Pager adapter for the three pages of PlayerUpdateTipsActivity. Each page inflates its own layout
 * and loads a bundled drawable into its image view through the shared ImageLoader, using the
 * activity's imageOptions. Only the last page also wires two buttons: one calls
 * PlayerUpdateTipsActivity.enterApp, the other logs an event and opens a web page.
 */
package renterix.me.vms.ui.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import renterix.me.vms.ui.view.RecyclingPagerAdapter;

@SuppressLint({ "ViewHolder", "InflateParams" })
final class PlayerUpdateTipsAdapter extends RecyclingPagerAdapter {

	final PlayerUpdateTipsActivity activity;

	PlayerUpdateTipsAdapter(PlayerUpdateTipsActivity playerUpdateTipsActivity) {
		this.activity = playerUpdateTipsActivity;
	}

	// The byte parameter is ignored; this behaves like the one-argument constructor.
	PlayerUpdateTipsAdapter(PlayerUpdateTipsActivity playerUpdateTipsActivity, byte unused) {
		this(playerUpdateTipsActivity);
	}

	@Override
	public final int getCount() {
		// The count is fixed, so positions outside 0 to 2 reach the default branch and get
		// convertView back unchanged.
		return 3;
	}

	@Override
	public final View getPageView(int position, View convertView) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = convertView;
		// convertView is never reused for pages 0 to 2; a fresh view is inflated on every call.
		// Inflating with a null parent drops the root layout parameters, and the InflateParams
		// lint warning for that is suppressed on the class.
		switch (position) {
		case 0:
			view = inflater.inflate(2130903052, null);
			ImageView image = (ImageView) view
					.findViewById(2131427476);
			ImageLoader.getInstance().displayImage("drawable://2130837888",
					image, activity.imageOptions);
			break;
		case 1:
			view = inflater.inflate(2130903053, null);
			ImageView image2 = (ImageView) view
					.findViewById(2131427477);
			ImageLoader.getInstance().displayImage("drawable://2130837889",
					image2, activity.imageOptions);
			break;
		case 2:
			view = inflater.inflate(2130903054, null);
			ImageView image3 = (ImageView) view
					.findViewById(2131427478);
			ImageLoader.getInstance().displayImage("drawable://2130837890",
					image3, activity.imageOptions);
	
			// The two buttons exist only in the third layout, so they are wired here alone.
			view.findViewById(2131427474)
					.setOnClickListener(new PlayerUpdateTipsButtonListener(
					this));
			view.findViewById(2131427475)
					.setOnClickListener(new UnderstandServerClickListener(
					this));
			break;
		default:
			break;
		}
		return view;
	}
}
