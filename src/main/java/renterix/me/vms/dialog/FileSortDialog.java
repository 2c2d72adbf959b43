/*
 * Shows a popup for choosing how a file list is sorted: by name (0), size (1) or type (2), each
 * with an order flag where 0 draws the down arrow and any other value draws the up arrow. The
 * constructor inflates the layout and sends clicks on the three rows to onClick. It then paints
 * the rows from the key and order stored under "file.sort" and "file.order". A click reads those
 * stored values and works out the new order, then saves, repaints and notifies the listener, so
 * the store, the icons and the callback agree.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;

public class FileSortDialog extends PopupWindow implements android.view.View.OnClickListener{

	private ImageView nameIcon;
	private ImageView sizeIcon;
	private ImageView typeIcon;
	private TextView nameText;
	private TextView sizeText;
	private TextView typeText;
	private RelativeLayout nameLayout;
	private RelativeLayout sizeLayout;
	private RelativeLayout typeLayout;
	/**
	 * Top of the visible display frame, recorded by showAt and subtracted from the vertical offset
	 * there.
	 */
	protected int topOffset = 0;
	/**
	 * Receives (key, order) after each click; it may stay null, which onClick checks before
	 * calling it.
	 */
	private ValueChangeListener listener;
	protected Activity activity;




	public FileSortDialog(Activity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.filelist_dailog, null);
		this.setContentView(view);
		this.setFocusable(true);
		// An empty BitmapDrawable gives the popup a non-null background, which PopupWindow relies
		// on to dismiss on outside touches and back presses on older platform releases.
		this.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
		this.setOutsideTouchable(true);

		typeLayout = (RelativeLayout) view.findViewById(R.id.filelist_type_layout);
		typeLayout.setOnClickListener(this);
		sizeLayout = (RelativeLayout) view.findViewById(R.id.filelist_size_layout);
		sizeLayout.setOnClickListener(this);		
		nameLayout = (RelativeLayout) view.findViewById(R.id.filelist_name_layout);
		nameLayout.setOnClickListener(this);
		
		nameIcon = (ImageView) view.findViewById(R.id.filelist_name_iv);
		sizeIcon = (ImageView) view.findViewById(R.id.filelist_size_iv);
		typeIcon = (ImageView) view.findViewById(R.id.filelist_type_iv);
		
		nameText = (TextView) view.findViewById(R.id.filelist_name_tv);
		sizeText = (TextView) view.findViewById(R.id.filelist_size_tv);
		typeText = (TextView) view.findViewById(R.id.filelist_type_tv);

		// With nothing stored, both defaults are 0, so the name row starts highlighted with the
		// down arrow.
		int sortType = PreferenceStore.getInt("file.sort", 0);
		int ascending = PreferenceStore.getInt("file.order", 0);
		updateSortIcons(sortType, ascending);
		
	}

	
	
	/**
	 * Used for layout inflation; it sets neither activity nor any view field, so showAt, onClick
	 * and updateSortIcons need the Activity constructor.
	 */
	public FileSortDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public final void setListener(ValueChangeListener l) {
		this.listener = l;
	}


	private static void saveSortSettings(int type, int ascending){
		PreferenceStore.setInt("file.sort", type);//保存排序方式
		PreferenceStore.setInt("file.order" , ascending);//保存排序顺序
	}
	
	/**
	 * Highlights the row for the given key with the on color and an arrow chosen by order, and
	 * resets the other two rows to sort_bg and the off color; a key outside 0 to 2 changes
	 * nothing.
	 */
	private void updateSortIcons(int type, int order){
		
		switch (type) {
		case 0:
			nameIcon.setImageResource(order == 0 ? R.drawable.arrow_down : R.drawable.arrow_up);
			sizeIcon.setImageResource(R.drawable.sort_bg);
			typeIcon.setImageResource(R.drawable.sort_bg);
			nameText.setTextColor(activity.getResources().getColor(R.color.sort_text_on));
			sizeText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			typeText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			break;
		case 1:
			nameIcon.setImageResource(R.drawable.sort_bg);
			sizeIcon.setImageResource(order == 0 ? R.drawable.arrow_down : R.drawable.arrow_up);
			typeIcon.setImageResource(R.drawable.sort_bg);
			nameText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			sizeText.setTextColor(activity.getResources().getColor(R.color.sort_text_on));
			typeText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			break;
		
		case 2:
			nameIcon.setImageResource(R.drawable.sort_bg);
			sizeIcon.setImageResource(R.drawable.sort_bg);
			typeIcon.setImageResource(order == 0 ? R.drawable.arrow_down : R.drawable.arrow_up);
			nameText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			sizeText.setTextColor(activity.getResources().getColor(R.color.sort_text_off));
			typeText.setTextColor(activity.getResources().getColor(R.color.sort_text_on));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Width is 200 dp converted with the system display metrics, and height is four
	 * item-plus-divider slots. With BOTTOM gravity the y offset counts up from the screen bottom,
	 * and x is 64 pixels in from the right. Example: item 96, divider 2, margin 32, frame top 50
	 * and bottom 1920 give height 392 and y = 1920 - 384 - 32 - 50 - 6 = 1448.
	 */
	public final void showAt(View anchor){
		Rect frame = new Rect();
		this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		topOffset = frame.top;
		
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                200, Resources.getSystem().getDisplayMetrics());
		Resources res = activity.getResources();
		int itemheight = (int) res.getDimension(R.dimen.filelist_sort_dailog_item_height);
		int listViewDivider = (int) res.getDimension(R.dimen.fragment_divider_height);
		int bottomMargin = (int) res.getDimension(R.dimen.activity_vertical_margin);
		
		this.setWidth(width);
		this.setHeight((itemheight+listViewDivider)*4);
		this.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT,
				64, frame.bottom - (itemheight*4) - bottomMargin - topOffset-listViewDivider*3);
	}
	
	
	@Override
	public void onClick(View v) {
		// Reads the stored values rather than any field, so the toggle below compares against what
		// was last saved.
		int sort = PreferenceStore.getInt("file.sort", 0);//default :按名称
		int ascending = PreferenceStore.getInt("file.order", 0);

		// Example: with stored key 2 and order 0, a click on type gives order 1 and a second click
		// gives 0 again; a click on size from there stores key 1 with order 0.
		if (v.getId() == R.id.filelist_type_layout) {
			//按类型排序
			//如果已经按类型排序， 那么就反转排序
			//否则重置为0
			if(sort == 2){
				ascending = ascending ==0 ? 1 : 0;
			}else{
				ascending = 0;
			}
			saveSortSettings(2,ascending);
			updateSortIcons(2,ascending);
			if(listener != null){
				listener.onValueChanged(2, ascending);
			}
		}else if(v.getId() == R.id.filelist_size_layout){
			//按大小 排序

			//如果已经按大小排序， 那么就反转排序
			//否则重置为0
			if(sort == 1){
				ascending = ascending ==0 ? 1 : 0;
			}else{
				ascending = 0;
			}
			saveSortSettings(1,ascending);
			updateSortIcons(1,ascending);
			if(listener != null){
				listener.onValueChanged(1, ascending);
			}
		}else if(v.getId() == R.id.filelist_name_layout){
			//按名称排序

			//如果已经按名称排序， 那么就反转排序
			//否则重置为0
			if(sort == 0){
				ascending = ascending ==0 ? 1 : 0;
			}else{
				ascending = 0;
			}
			saveSortSettings(0,ascending);
			updateSortIcons(0,ascending);
			if(listener != null){
				listener.onValueChanged(0, ascending);
			}
		}
	}
}
