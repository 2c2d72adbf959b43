/*
 * Subtitle settings page for an activity implementing PlaybackSettingsHost, with font size, line,
 * delay and color controls. Their listeners forward changes to the host's
 * SubtitleSettingController. onCreateView installs defaults; onActivityCreated, which runs after
 * it, replaces them with the controller's current values. Each seek bar maps progress to a value
 * with a fixed offset that the matching listener also uses.
 */
package renterix.me.vms.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.controller.SubtitleSettingController;

public class SubtitleSettingsFragment extends Fragment implements View.OnClickListener
{
	/**
	 * 41 steps of 0.1 s from -2.0 to +2.0, with index 20 being "0.0s". Entries must match the text
	 * onActivityCreated builds from a float, and the listeners parse them after removing the last
	 * character.
	 */
	public static final String[] DELAYS = { "-2.0s", "-1.9s", "-1.8s", "-1.7s", "-1.6s",
											"-1.5s", "-1.4s", "-1.3s", "-1.2s", "-1.1s",
											"-1.0s", "-0.9s", "-0.8s", "-0.7s", "-0.6s",
											"-0.5s", "-0.4s", "-0.3s", "-0.2s", "-0.1s",
											"0.0s", "+0.1s", "+0.2s", "+0.3s", "+0.4s",
											"+0.5s", "+0.6s", "+0.7s", "+0.8s", "+0.9s",
											"+1.0s", "+1.1s", "+1.2s", "+1.3s", "+1.4s",
											"+1.5s", "+1.6s", "+1.7s", "+1.8s", "+1.9s",
											"+2.0s"
												};

	/**
	 * Order must match the radio buttons in the group: ColorCheckedListener uses these indexes,
	 * and onActivityCreated checks child i for COLORS[i].
	 */
	public static final String[] COLORS = {
			"#ffffff", // white
			"#9fa0a0", // gray
			"#ffff00", // yellow
			"#00ff00", // green
			"#0000ff", // blue
	};
	
	/**
	 * Listeners are created once per fragment and read its package-private labels and host.
	 */
	private final SeekBar.OnSeekBarChangeListener fontSizeListener = new FontSizeSeekListener(this);
	private final SeekBar.OnSeekBarChangeListener lineListener = new LineSeekListener(this);
	private final SeekBar.OnSeekBarChangeListener delayListener = new SubtitleDelaySeekListener(this);
	
	private View rootView;
	
	TextView fontSizeLabel;
	private SeekBar fontSizeSeek;
	TextView lineLabel;
	private SeekBar lineSeek;
	TextView delayLabel;
	private SeekBar delaySeek;
	private RadioGroup colorGroup;
	
	/**
	 * Set in onAttach; the listeners check it for null before use.
	 */
	PlaybackSettingsHost host;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		host = (PlaybackSettingsHost) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_video_subtitle_settings, null);
	
		ImageButton backBtn = (ImageButton) rootView.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		
		fontSizeLabel = (TextView) rootView.findViewById(R.id.tv_size_value);
		fontSizeSeek = (SeekBar) rootView.findViewById(R.id.sb_size);
		fontSizeSeek.setOnSeekBarChangeListener(fontSizeListener);
		// Progress 0..58 maps to sizes 16..74; progress 4 is the default size 20.
		fontSizeSeek.setMax(58);
		fontSizeSeek.setProgress(4);
		fontSizeLabel.setText("20");
		
		lineLabel = (TextView) rootView.findViewById(R.id.tv_line_value);
		lineSeek = (SeekBar) rootView.findViewById(R.id.sb_line);
		lineSeek.setOnSeekBarChangeListener(lineListener);
		lineSeek.setMax(99);
		lineSeek.setProgress(19);
		lineLabel.setText("20");
		
		delaySeek = (SeekBar) rootView.findViewById(R.id.sb_delay);
		delaySeek.setOnSeekBarChangeListener(delayListener);
		delayLabel = (TextView) rootView.findViewById(R.id.tv_delay_value);
		delaySeek.setMax(DELAYS.length - 1);
		// 41 / 2 = 20, the "0.0s" entry.
		delaySeek.setProgress(DELAYS.length / 2);
		delayLabel.setText(DELAYS[DELAYS.length / 2]);
		
		colorGroup = (RadioGroup) rootView.findViewById(R.id.radiogroup_color);
		// Child 0 is the first COLORS entry; checking it before adding the listener keeps this
		// default from reaching the controller.
		RadioButton defColor = (RadioButton) colorGroup.getChildAt(0);
		defColor.setChecked(true);
		colorGroup.setOnCheckedChangeListener(new ColorCheckedListener(this));
		
		// keep the value labels wide enough for three digits
		float w = fontSizeLabel.getPaint().measureText("100");
		fontSizeLabel.setMinWidth((int) w);
		lineLabel.setMinWidth((int) w);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (null != host) {
			SubtitleSettingController c = host.getSubtitleManager();
			if (null != c) {
				int fontSize = c.getSubtitleSize();
				int line = c.getSubtitleBottom();
				String color = c.getSubtitleColor();
				float delay = c.getSubtitleDelay();
				
				fontSizeLabel.setText(String.valueOf(fontSize));
				// The listeners ignore changes not made by the user, so restoring positions here
				// sends nothing back to the controller.
				fontSizeSeek.setProgress(fontSize - 16);
				lineLabel.setText(String.valueOf(line));
				lineSeek.setProgress(line - 1);
				for (int i = 0; i < COLORS.length; ++ i) {
					if (COLORS[i].equals(color)) {
						RadioButton rb = (RadioButton) colorGroup.getChildAt(i);
						rb.setChecked(true);
						break;
					}
				}
				
				String dstr = "0.0s";
				// Float concatenation prints 0.5f as "0.5", so it becomes "+0.5s", and -1.2f
				// becomes "-1.2s", matching DELAYS.
				if (delay > 0) {
					dstr = "+" + delay + "s";
				} else if (delay < 0) {
					dstr = delay + "s";
				}
				
				// If no entry matches, position 0, "-2.0s", is shown.
				int delayPos = 0;
				for (int i = 0; i < DELAYS.length; ++ i) {
					if (DELAYS[i].equals(dstr)) {
						delayPos = i;
						break;
					}
				}
				delayLabel.setText(DELAYS[delayPos]);
				delaySeek.setProgress(delayPos);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		int vid = view.getId();
		if (vid == R.id.btn_back){
			// Same page number as ItemListFragment's back button.
			host.openSettingPage(1);
		}		
	}
}
