/*
 * Builds a bottom-anchored, full-width action sheet with two options that share one click
 * listener, which tells them apart by view id. The second option is disabled and greyed when the
 * given string is already in the download set.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.ApiImplFactory;

public final class BottomActionDialog extends Dialog
{
	private TextView firstOption;
	private TextView secondOption;

	public BottomActionDialog(Activity context,android.view.View.OnClickListener listener,String ip) {
		super(context, R.style.SlideActionSheet);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM);
		setContentView(R.layout.dialog_bottom_slide);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		// Setting the width to the display width makes the sheet span the screen; "window" is the
		// same service name as Context.WINDOW_SERVICE.
		params.width = ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay().getWidth();
		window.setAttributes(params);
		firstOption = (TextView)findViewById(R.id.btn_playto);
		secondOption = (TextView)findViewById(R.id.btn_download);
		firstOption.setOnClickListener(listener);
		secondOption.setOnClickListener(listener);
		setCanceledOnTouchOutside(true);
		// a file already downloaded cannot be downloaded again
		if(ApiImplFactory.getDataApi(context.getApplicationContext()).getDownloadSet().contains(ip)){
			secondOption.setEnabled(false);
			secondOption.setTextColor(context.getResources().getColor(R.color.media_name_text_color_normal));
		}
	}
}
