/*
 * Drop-down menu with three text items, shown under an anchor and shifted toward the screen's
 * right edge. Taps are forwarded to a MenuItemClickListener as the item's view id. The anchor
 * button's icon switches to an activated version while the menu is shown and back on dismiss
 * through MenuDismissListener, so setAnchorButton must be called before show. showMediaItems
 * relabels the items and reveals the search icon.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import renterix.me.vms.R;

public final class MoreMenuPopup implements View.OnClickListener
{
	private LayoutInflater inflater;
	private int screenWidth;
	private int itemWidth;
	private PopupWindow popup;
	private TextView itemOne;
	private TextView itemTwo;
	private ImageView iconOne;
	private TextView itemThree;
	private ImageView iconThree;
	private MenuItemClickListener listener;
	ImageButton anchorButton;
	
	protected Context context;
	
	public MoreMenuPopup(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		itemWidth = (int)context.getResources().getDimension(R.dimen.popup_more_item_width);
		View contentView = inflater.inflate(R.layout.popup_menu_more, null);
		// The popup is as wide as the item-width dimension and focusable, so it takes key and
		// touch input while open.
		popup = new PopupWindow(contentView, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		// A non-null background lets the popup close on outside touches.
		popup.setBackgroundDrawable(new BitmapDrawable());
		itemOne = (TextView)contentView.findViewById(R.id.item_tab_media);
		itemTwo = (TextView)contentView.findViewById(R.id.item_tab_history);
		iconOne = (ImageView)contentView.findViewById(R.id.iv_search);
		itemThree = (TextView)contentView.findViewById(R.id.item_category);
		iconThree = (ImageView)contentView.findViewById(R.id.iv_show_now);

		itemOne.setOnClickListener(this);
		itemTwo.setOnClickListener(this);
		itemThree.setOnClickListener(this);

		popup.setOnDismissListener(new MenuDismissListener(this));
	}
	
	public final void showMediaItems() {
		itemTwo.setVisibility(View.VISIBLE);
		itemOne.setText(R.string.add_media_library);
		itemTwo.setText(R.string.password_title);
		itemThree.setText(R.string.film_search);
		iconOne.setVisibility(View.VISIBLE);
	}
	
	public final void setAnchorButton(ImageButton anchor) {
		anchorButton = anchor;
	}
	
	// shows the popup aligned to the right edge of the screen
	public final void show(View anchor) {
		anchorButton.setImageResource(R.drawable.ic_media_more_icon_activate);
		// The x offset counts from the anchor's left edge: for example, 1080 - 300 = 780 for a
		// 1080-pixel screen and a 300-pixel popup.
		popup.showAsDropDown(anchor, screenWidth - popup.getWidth(), 0);
		// These flags are set after showing, so update() is needed to apply them to the visible
		// window.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.update();
	}
	
	public final void dismiss() {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	@Override
	public final void onClick(View view) {
		// Without a listener, taps are ignored and the popup is not dismissed by this handler.
		if (null != listener) {
			
			switch (view.getId()) {
			case R.id.item_tab_media:
				listener.onItemSelected(R.id.item_tab_media);
				break;
			
			case R.id.item_tab_history:
				listener.onItemSelected(R.id.item_tab_history);
				break;
				
			case R.id.item_category:
				listener.onItemSelected(R.id.item_category);
				break;
				
			default:
				break;
			}
		}
	}
	
	public final void setListener(MenuItemClickListener l) {
		listener = l;
	}
}
