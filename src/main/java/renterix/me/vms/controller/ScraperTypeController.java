/*
 * Lets the user rename a media file, pick its type (video, movie or TV show) and submit both to
 * the scraper. initView fills the form from the constructor's values, preselects the type matching
 * mediaKind and shows the file path. onCheckedChanged keeps mediaType and the tick and highlight
 * in step with the radio group. Confirming checks title, type and network, shows a cancellable
 * progress dialog and calls getVmsScraperDetails; its reply goes to ScraperDetailCallback and its
 * failures come back through onError2. Several fields are package-private because
 * ScraperDetailCallback and ScraperDismissListener read and change them.
 */
package renterix.me.vms.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.IOException;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.callback.ScrapeCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.NetworkUtils;

/**
 * 视频刮削界面Controller
 */
public final class ScraperTypeController extends AbstractController implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, EventListener {

	/** 要刮削的文件ID */
	int fileId;
	/** 要刮削的文件路径 */
	private String path;
	/** 要刮削的文件媒体类型 */
	String mediaKind;

	private EditText titleEdit;
	private RadioGroup typeGroup;
	public RadioButton videoRadio;
	public RadioButton movieRadio;
	public RadioButton tvShowRadio;
	/**
	 * The tick drawn right of the selected type; initView sets its bounds because
	 * setCompoundDrawables does not size drawables itself.
	 */
	private Drawable checkedDrawable;
	private Button confirmButton;
	private LinearLayout pathLayout;
	private TextView pathText;

	/**
	 * Only seeds titleEdit; onClick submits whatever text the field holds at confirm time.
	 */
	private String title;

	/**
	 * Created again on each confirm, and closed by dismissProgress or ScraperDismissListener.
	 */
	MessageDialog progressDialog;
	/**
	 * ScraperDismissListener can replace this with a new manager; show2 then attaches this
	 * controller as its listener again.
	 */
	ScrapeCallback scrapeCall;

	public ScraperTypeController(FragmentActivity activity, Handler uiHandler,int fileId,String title,String mediaKind,String path) {
		super(activity, uiHandler);		
		this.fileId = fileId;
		this.title = title;
		this.mediaKind = mediaKind;
		this.path = path;
		
		scrapeCall = ManagerRegistry.getSubtitleManager(activity.getApplicationContext(), this);
	}
	
	/**
	 * Stays null if mediaKind is none of "video", "movie" or "tvshow" and no radio is picked, and
	 * confirm refuses to submit while it is null or empty.
	 */
	String mediaType;
	/**
	 * Read and cleared by ScraperDismissListener when the dialog is backed out of.
	 */
	boolean pendingRefresh = false;

	public void initView(View view) {
		
		titleEdit = (EditText) view.findViewById(R.id.title_edit);
		titleEdit.setText(title);
		
		typeGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		videoRadio = (RadioButton) view.findViewById(R.id.radio_video);
		movieRadio = (RadioButton) view.findViewById(R.id.radio_movie);
		tvShowRadio = (RadioButton) view.findViewById(R.id.radio_tvshow);
		checkedDrawable = view.getResources().getDrawable(R.drawable.tick);
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumHeight());
		// Radio clicks do reach onClick but match no case there; the type change itself comes
		// through onCheckedChanged.
		videoRadio.setOnClickListener(this);
		movieRadio.setOnClickListener(this);
		tvShowRadio.setOnClickListener(this);
		typeGroup.setOnCheckedChangeListener(this);

		confirmButton = (Button) view.findViewById(R.id.confirm_edit);
		confirmButton.setOnClickListener(this);

		// Blue text and the tick mark the selected type, grey text with no drawable the other two;
		// onCheckedChanged repeats the same three layouts.
		if ("video".equals(mediaKind)) {
			mediaType = "video";
			videoRadio.setTextColor(Color.parseColor("#00a2ff"));
			movieRadio.setTextColor(Color.parseColor("#979797"));
			tvShowRadio.setTextColor(Color.parseColor("#979797"));
			videoRadio.setCompoundDrawables(null, null, checkedDrawable, null);
			movieRadio.setCompoundDrawables(null, null, null, null);
			tvShowRadio.setCompoundDrawables(null, null, null, null);
		} else if ("movie".equals(mediaKind)) {
			mediaType = "movie";
			videoRadio.setTextColor(Color.parseColor("#979797"));
			movieRadio.setTextColor(Color.parseColor("#00a2ff"));
			tvShowRadio.setTextColor(Color.parseColor("#979797"));

			videoRadio.setCompoundDrawables(null, null, null, null);
			movieRadio.setCompoundDrawables(null, null, checkedDrawable, null);
			tvShowRadio.setCompoundDrawables(null, null, null, null);
		} else if ("tvshow".equals(mediaKind)) {
			mediaType = "tvshow";
			videoRadio.setTextColor(Color.parseColor("#979797"));
			movieRadio.setTextColor(Color.parseColor("#979797"));
			tvShowRadio.setTextColor(Color.parseColor("#00a2ff"));

			videoRadio.setCompoundDrawables(null, null, null, null);
			movieRadio.setCompoundDrawables(null, null, null, null);
			tvShowRadio.setCompoundDrawables(null, null, checkedDrawable, null);
		}

		pathLayout = (LinearLayout) view.findViewById(R.id.path_layout);

		if (path != null) {
			pathLayout.setVisibility(View.VISIBLE);
			pathText = (TextView) view.findViewById(R.id.path);
			// Rebuilt from only the host and the encoded path, so user info, port, query or
			// fragment do not appear, and escapes such as %20 stay encoded.
			if (path.startsWith("smb://")) { // smb路径
				Uri uri = Uri.parse(path);
				String encodedPath = uri.getEncodedPath();
				String host = uri.getHost();
				pathText.setText("smb://" + host + encodedPath);
			} else {
				pathText.setText(path);
			}
		} else {
			// A null path hides the whole path row.
			pathLayout.setVisibility(View.GONE);
		}

		// Registration is needed for onEvent to receive the success action.
		VMSApp.getInstance().addListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.confirm_edit:// 确定修改
			// The submitted title is the edited text, which may differ from the constructor's
			// title.
			String title = titleEdit.getText().toString();
			if (TextUtils.isEmpty(title)) {
				showMessage(R.string.movie_name_notnull);
				return;
			}

			if (mediaType == null || mediaType.isEmpty()) {
				showMessage(R.string.type_not_be_null);
				return;
			}

			// The keyboard is hidden before the progress dialog appears.
			Activity act = activity;
			InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			
			try {
				// Throws NetworkException when no network is available, which skips both the
				// dialog and the request.
				NetworkUtils.checkNetworkAvailable(activity);
				String stitle = activity.getResources().getString(R.string.verydeep_wait);
				
				progressDialog = new MessageDialog(activity, stitle);
				progressDialog.setCanceledOnTouchOutside(false);
				// Back may cancel the dialog, and its back listener is ScraperDismissListener;
				// touches outside are ignored.
				progressDialog.setCancelable(true);
				progressDialog.setBackPressListener(new ScraperDismissListener(this));
				// The dialog is shown before the request is sent so it is on screen when
				// ScraperDetailCallback dismisses it; the request carries the file id, the
				// original kind, the edited title and the newly chosen type.
				progressDialog.show();
				// 绑定数据
				scrapeCall.getVmsScraperDetails(new ScraperDetailCallback(this), fileId, mediaKind, title, mediaType);
			} catch (NetworkException e) {
				showMessage(R.string.title_network_isnot_setting);
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void show2() {
		super.show2();
		
		// scrapeCall can be swapped by ScraperDismissListener, so the listener is set again every
		// time the screen shows.
		if ( null != scrapeCall )
			scrapeCall.setListener(this);
	}

	@Override
	public void onError2(Exception e, String methodName) {
		// Only this call is handled: a network error leaves the dialog up, an IOException
		// dismisses it, and other exceptions are ignored.
		if ("getVmsScraperDetails".equals(methodName)) {
			if (e instanceof NetworkException) {
				showMessage(R.string.title_network_isnot_setting);
			} else if (e instanceof IOException) {
				dismissProgress();
				showMessage(R.string.socket_error);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Ids other than the three radios leave mediaType and the highlights as they were.
		switch (checkedId) {
		case R.id.radio_video:
			mediaType = "video";
			videoRadio.setTextColor(Color.parseColor("#00a2ff"));
			movieRadio.setTextColor(Color.parseColor("#979797"));
			tvShowRadio.setTextColor(Color.parseColor("#979797"));

			videoRadio.setCompoundDrawables(null, null, checkedDrawable, null);
			movieRadio.setCompoundDrawables(null, null, null, null);
			tvShowRadio.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.radio_movie:
			mediaType = "movie";
			videoRadio.setTextColor(Color.parseColor("#979797"));
			movieRadio.setTextColor(Color.parseColor("#00a2ff"));
			tvShowRadio.setTextColor(Color.parseColor("#979797"));

			videoRadio.setCompoundDrawables(null, null, null, null);
			movieRadio.setCompoundDrawables(null, null, checkedDrawable, null);
			tvShowRadio.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.radio_tvshow:
			mediaType = "tvshow";
			videoRadio.setTextColor(Color.parseColor("#979797"));
			movieRadio.setTextColor(Color.parseColor("#979797"));
			tvShowRadio.setTextColor(Color.parseColor("#00a2ff"));

			videoRadio.setCompoundDrawables(null, null, null, null);
			movieRadio.setCompoundDrawables(null, null, null, null);
			tvShowRadio.setCompoundDrawables(null, null, checkedDrawable, null);
			break;

		default:
			break;
		}

	}

	/**
	 * Skips when no dialog was ever created or the activity is finishing.
	 */
	protected void dismissProgress() {
		if (progressDialog != null && activity != null
				&& !activity.isFinishing())
			progressDialog.dismiss();
	}

	@Override
	public void onEvent(EventMessage message) {
		// ScraperDetailCallback posts this action, so a successful video update closes this
		// screen.
		if ("modify_success_refresh_data".equals(message.getAction())) {
			activity.finish();
		}
	}

}
