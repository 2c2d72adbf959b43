package renterix.me.vms.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Screen and locale helpers, and opening a web page in the browser.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	public static float dpToPx(Resources res, float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	/**
	 * The language of the app's current locale as "language_COUNTRY", e.g. "zh_CN".
	 */
	public static String getLanguageCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	public static String getLanguage(Context context) {
		return getLanguageCode(context);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
