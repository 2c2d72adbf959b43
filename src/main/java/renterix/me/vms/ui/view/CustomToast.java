/*
 * Shows a toast built from the custom_toast layout, whose text view and icon are looked up once
 * and reused by every show call on the same instance.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import renterix.me.vms.R;

public final class CustomToast extends Toast{
	
	TextView textView;
	ImageView iconView;
	
	Context context;
	View view;
	
	public CustomToast(Context context){
		super(context);
		this.context = context;
		// The inflated view is kept in a field and set again before each show, so one instance can
		// be shown repeatedly with new text.
		view =  LayoutInflater.from(context).inflate(R.layout.custom_toast, (ViewGroup) getView());
		textView = (TextView) view.findViewById(R.id.custom_toast_text);
		iconView = (ImageView) view.findViewById(R.id.custom_toast_icon);
		setDuration(3000);
	}
	
	public void showText(int resID){
		textView.setText(context.getString(resID));
		this.setView(view);
		this.setGravity(Gravity.CENTER, 0, 0);
		show();
	}
	
	public void showMessage(String message){
		textView.setText(message);
		this.setView(view);
		this.setGravity(Gravity.CENTER, 0, 0);
		show();
	}
	
	public void showBottom(int resID){
		if(iconView != null){
			iconView.setVisibility(View.GONE);
		}
		this.setDuration(3000);
		textView.setText(context.getString(resID));
		// The cast requires the text view's parent in the layout to be a LinearLayout; the zero
		// top margin and centre gravity stay on the shared view, so later showText calls on this
		// instance keep them, and the icon hidden above stays hidden.
		LinearLayout.LayoutParams params_c = (LinearLayout.LayoutParams)textView.getLayoutParams();
	    params_c.topMargin = 0;
	    params_c.gravity = Gravity.CENTER;
	    textView.setLayoutParams(params_c);
		this.setView(view);
		this.setGravity(Gravity.BOTTOM, 0, (int) context.getResources().getDimension(R.dimen.margin_bottom));
		show();
	}
	
	public void showWithIcon(int resID , int drawableID){
		iconView.setImageResource(drawableID);
		showText(resID);
	}
	

}
