/*
 * Shows the guide screen with a background image, a title bar and a text label whose links are
 * restyled. The mode extra picks the presentation: 0 gives a fullscreen window with the start
 * button, and any other value shows the extra view instead. In onCreate the label's URL spans are
 * swapped for GuideLinkSpan at the same ranges, and a locale-chosen substring is coloured and
 * underlined. The start button opens MainActivity and then closes the guide; the back button only
 * closes it.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import renterix.me.phone.R;
import renterix.me.vms.lib.util.BitmapUtils;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton;
	private ImageButton rightButton;
	private TextView titleView;
	private ImageView imageView;
	private Button startButton;
	private TextView linkText;
	private View extraView;

	/**
	 * 0 means the first-launch presentation, fullscreen with the start button; any other value
	 * hides that button and shows the extra view.
	 */
	private int mode;
	
	// 统计用到
	private final String className = "GuideActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the intent carries no extras, so callers must put at least
		// one extra; a missing key gives mode 0.
		mode = getIntent().getExtras().getInt("mode_bundle_key", 0);
		if (mode == 0) {
			// Window features must be requested before setContentView, which is why this runs
			// ahead of it.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_guide);

		extraView = findViewById(R.id.pbExtra);
		backButton = (ImageButton) findViewById(R.id.imgBtnLeft);
		titleView = (TextView) findViewById(R.id.txtTitle);
		rightButton = (ImageButton) findViewById(R.id.imgBtnRight);
		startButton = (Button) findViewById(R.id.btn_start);
		imageView = (ImageView) findViewById(R.id.iv_bg);
		linkText = (TextView) findViewById(R.id.tv_link);

		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		titleView.setText(getString(R.string.guide));
		Bitmap backgroundBitmap = BitmapUtils.decodeResource(GuideActivity.this, R.drawable.guide_image);
        imageView.setImageBitmap(backgroundBitmap);
        backButton.setImageResource(R.drawable.btn_main_back);
		rightButton.setVisibility(View.INVISIBLE);
		extraView.setVisibility(mode==0?View.GONE:View.VISIBLE);
		startButton.setVisibility(mode==0?View.VISIBLE:View.GONE);

		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = linkText.getText();
		String str = text.toString();
		int start = -1;
		int end = -1;
		Locale local = getResources().getConfiguration().locale;
		String lange = local.getLanguage() +"_"+ local.getCountry();
		// Language and country are joined with an underscore; only zh_CN selects the
		// simplified-text link, and every other locale, zh_TW included, uses the traditional one.
		if("zh_CN".equals(lange)) {
			// The label's text must contain the chosen string: if indexOf returns -1, start is -1
			// and setSpan below throws IndexOutOfBoundsException.
			start = str.indexOf(getString(R.string.guide_link_simple));
			end = start + getString(R.string.guide_link_simple).length();
		} else {
			start = str.indexOf(getString(R.string.guide_link_tradition));
			end = start + getString(R.string.guide_link_tradition).length();
		}
		// Rewriting happens only when the label already holds spannable text; plain text gets
		// neither the link nor the highlight.
		if (text instanceof Spannable) {
			int e = text.length();
			Spannable sp = (Spannable) text;
			URLSpan[] urls = sp.getSpans(0, e, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// The builder copies the text together with its spans; clearing them drops the
			// original URLSpans, so each link range carries only the GuideLinkSpan set below.
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				GuideLinkSpan myURLSpan = new GuideLinkSpan(this);
				style.setSpan(
						myURLSpan,
						sp.getSpanStart(url),
						sp.getSpanEnd(url),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			BackgroundColorSpan bgColor = new BackgroundColorSpan(Color.parseColor("#1a1a1a"));
			ForegroundColorSpan fgColor = new ForegroundColorSpan(Color.parseColor("#00a2ff"));
	        // The colours and the underline cover only the located substring, independent of where
	        // the URL spans lie.
	        style.setSpan(bgColor, start, end ,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        style.setSpan(fgColor, start, end ,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
	        UnderlineSpan uls = new UnderlineSpan();
	        style.setSpan(uls, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        linkText.setText(style);
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(GuideActivity.this);
		MobclickAgent.onPageStart(className);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(GuideActivity.this);
		MobclickAgent.onPageEnd(className);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// There is no break here: after starting MainActivity, control falls into the back-button
		// case, so the guide also finishes.
		case R.id.btn_start:
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
		case R.id.imgBtnLeft:
			finish();
			break;
		default:
			break;
		}
	}
	
}
