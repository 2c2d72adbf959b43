/*
 * Popup for subtitle style that covers size, border size, display delay and color, each of which
 * the listener classes send through the player client. The constructor builds the view with
 * default values, registers the popup as the client's result filter and sub-setting listener, and
 * then requests the current settings. Replies come back through filter and onSubSetting and are
 * posted to a Handler, and the show methods move each control to a reported value. The shown flag
 * keeps showAt from opening the popup twice, and the dismiss listener clears it.
 */
package renterix.me.vms.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.CurrentSubSettingRequest;
import org.selvevel.lib.rpc.ResultFilter;
import org.selvevel.lib.rpc.SubSetting;
import org.selvevel.lib.rpc.SubSettingListener;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;

public final class SubtitleStylePopup extends PopupWindow implements
		ResultFilter, SubSettingListener {
	/**
	 * The radio buttons in the color group must follow this same order, and index 0 is the
	 * fallback.
	 */
	public static final String[] subtitleColors = { "#ffffff", "#ffff00",
			"#0000ff", "#9fa0a0", "#00ff00" };
	/**
	 * 41 labels in 0.1s steps, and showDelay relies on these exact strings.
	 */
	public static final String[] delayOptions = new String[] { "-2.0s", "-1.9s",
			"-1.8s", "-1.7s", "-1.6s", "-1.5s", "-1.4s", "-1.3s", "-1.2s",
			"-1.1s", "-1.0s", "-0.9s", "-0.8s", "-0.7s", "-0.6s", "-0.5s",
			"-0.4s", "-0.3s", "-0.2s", "-0.1s", "0.0s", "+0.1s", "+0.2s",
			"+0.3s", "+0.4s", "+0.5s", "+0.6s", "+0.7s", "+0.8s", "+0.9s",
			"+1.0s", "+1.1s", "+1.2s", "+1.3s", "+1.4s", "+1.5s", "+1.6s",
			"+1.7s", "+1.8s", "+1.9s", "+2.0s" };

	/**
	 * Bound to the looper of the thread that constructs the popup, so posted runnables run on that
	 * thread.
	 */
	private final Handler handler = new Handler();
	boolean shown;

	BaseClient settings;

	TextView sizeText;
	TextView borderText;
	TextView delayText;

	SeekBar sizeSeek;
	SeekBar borderSeek;
	SeekBar delaySeek;

	private RadioGroup colorGroup;

	private Context context;

	private final SeekBar.OnSeekBarChangeListener sizeListener = new SubtitleSizeListener(
			this);
	private final SeekBar.OnSeekBarChangeListener borderListener = new SubtitleBottomSeekListener(
			this);
	private final SeekBar.OnSeekBarChangeListener delayListener = new SubtitleSyncSeekListener(
			this);

	public SubtitleStylePopup(Context context) {
		this.context = context;
		setOnDismissListener(new PopupDismissListener(this));

		// Being focusable and outside-touchable with a background drawable set lets a touch
		// outside the popup dismiss it.
		setFocusable(true);

		setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
		setOutsideTouchable(true);

		settings = RenterixPlayerClient.getInstance();
		settings.setResultFilter(this);
		// PopupDismissListener clears this sub-setting registration again on dismiss.
		settings.setSubSettingListener(this);

		LayoutInflater linf = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View customView = linf.inflate(2130903258, null);

		// subtitle size is shown as seek progress + 16
		sizeText = (TextView) customView.findViewById(R.id.subtitle_size_value);
		sizeSeek = (SeekBar) customView.findViewById(R.id.subtitle_size_seek);
		// The listener is attached before the initial progress is set, but SubtitleSizeListener
		// ignores changes not made by the user, so the label text set below stands.
		sizeSeek.setOnSeekBarChangeListener(sizeListener);
		// The range is 16 to 75 after the +16 offset, and progress 4 matches the initial "20".
		sizeSeek.setMax(59);
		sizeSeek.setProgress(4);
		sizeText.setText("20");

		borderText = (TextView) customView
				.findViewById(R.id.subtitle_border_size_value);
		borderSeek = (SeekBar) customView
				.findViewById(R.id.subtitle_border_size_seek);
		borderSeek.setOnSeekBarChangeListener(borderListener);
		// The border value is progress + 1, as showBorderSize assumes, which gives a range of 1 to
		// 100; progress 5 shows "6".
		borderSeek.setMax(99);
		borderSeek.setProgress(5);
		borderText.setText("6");

		delaySeek = (SeekBar) customView
				.findViewById(R.id.subtitle_display_latency_custom_seek);
		delaySeek.setOnSeekBarChangeListener(delayListener);
		delayText = (TextView) customView
				.findViewById(R.id.subtitle_display_latency_custom_value);
		// The maximum of 40 gives one step per delayOptions entry, and index 20 is "0.0s".
		delaySeek.setMax(delayOptions.length - 1);
		delaySeek.setProgress(20);
		delayText.setText(delayOptions[20]);

		colorGroup = (RadioGroup) customView
				.findViewById(R.id.subtitle_color_group);
		// The default is checked before the change listener is attached, so it does not send a
		// color command.
		checkColorButton(0);
		colorGroup
				.setOnCheckedChangeListener(new SubtitleColorListener(this));

		// Reserves the width of the text "100" so three-digit values fit.
		float len = sizeText.getPaint().measureText("100");
		sizeText.setMinWidth((int) len);
		borderText.setMinHeight((int) len);

		setContentView(customView);
		// The request is sent after the views exist, since the replies update them through posted
		// runnables.
		settings.requestCurrentSubSetting();

		int width = (int) this.context.getResources().getDimension(2131296835);
		int height = (int) this.context.getResources().getDimension(2131296637);

		setHeight(height);
		setWidth(width);
	}

	void showBorderSize(int size) {
		borderText.setText(String.valueOf(size));
		// This inverts the border offset, so size 6 gives progress 5.
		borderSeek.setProgress(size - 1);
	}

	// unknown colors fall back to the first one
	void showColor(String color) {
		int index = 0;
		for (int i = 0; i < subtitleColors.length; i++) {
			if (subtitleColors[i].equals(color)) {
				index = i;
				break;
			}
		}
		// Matching is exact and case-sensitive, so "#FFFF00" falls back to index 0.
		checkColorButton(index);
	}

	void showSubtitleSize(int size) {
		sizeText.setText(String.valueOf(size));
		// Size 20 gives progress 4, and SeekBar clamps values outside 16 to 75 to its range.
		sizeSeek.setProgress(size - 16);
	}

	// unknown delays fall back to the first option
	void showDelay(String value) {
		// A null or non-numeric value throws here.
		float delay = Float.parseFloat(value);
		// Rebuilds the label form: "0.5" becomes "+0.5s" at index 25, "-1" becomes "-1.0s" at
		// index 10, and -0.0 becomes "0.0s".
		String label = delay > 0.0F ? "+" + delay + "s"
				: delay < 0.0F ? delay + "s" : "0.0s";
		int index = 0;
		for (int i = 0; i < delayOptions.length; i++) {
			if (delayOptions[i].equals(label)) {
				index = i;
				break;
			}
		}
		delayText.setText(delayOptions[index]);
		delaySeek.setProgress(index);
	}

	public final void showAt(View parent) {
		// The shown flag blocks a second show until dismiss, and a parent without a window token
		// is not attached to a window, which showAtLocation needs.
		if ((shown) || (parent == null)) {
			return;
		}
		if (parent.getWindowToken() == null) {
			return;
		}

		int y = (int) context.getResources().getDimension(2131296834);

		showAtLocation(parent, Gravity.CENTER, 0, y);
		shown = true;
	}

	private void checkColorButton(int index) {
		// The group's child at this index must be a RadioButton.
		RadioButton button = (RadioButton) colorGroup.getChildAt(index);
		button.setChecked(true);
	}

	@Override
	public final CurrentSubSettingRequest filter(
			CurrentSubSettingRequest request) {
		// The request passes through unchanged, and its contents go to ApplySettingsRunnable on
		// the handler's thread.
		handler.post(new ApplySettingsRunnable(this, request));
		return request;
	}

	@Override
	public final void onSubSetting(SubSetting settings) {
		// This is handed to the handler's thread as well, rather than touching views from the
		// caller's thread.
		handler.post(new ApplyNullableSettingsRunnable(this, settings));
	}
}
