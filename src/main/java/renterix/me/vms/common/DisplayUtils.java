/*
 * Gathers static helpers that keep no state: unit conversion, the locale string, and intents that
 * start the browser, the guide activity in one of two modes, and the server setup guide. The
 * activities are named by class-name strings, so a wrong name is not caught when compiling and
 * only fails when the intent is started.
 */
package renterix.me.vms.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.TypedValue;

import java.util.Locale;

import renterix.me.vms.R;

/**
 * Screen and locale helpers, opening a web page in the browser, and the guide pages.
 */
public final class DisplayUtils {

	private DisplayUtils() {
	}

	public static float dpToPx(Resources res, float dp) {
		// The conversion uses the display's density, so on a screen of density 2.0, 8 dp becomes
		// 16 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
	}

	/**
	 * The language of the app's current locale as "language_COUNTRY", e.g. "zh_CN".
	 */
	public static String getLanguageCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// A locale with no country gives a trailing underscore, as in "en_".
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	public static String getLanguage(Context context) {
		// Gives the same result as getLanguageCode.
		return getLanguageCode(context);
	}

	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets a context that is not an activity, such as the application, start the
		// browser.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// When no app handles the URL, startActivity throws ActivityNotFoundException, which is
		// not caught here.
		context.startActivity(intent);
	}

	/**
	 * Opens the user guide under a title bar, as the settings' guide entry does (mode 1).
	 */
	public static void openGuide(Activity activity) {
		Intent intent = new Intent().setClassName(activity, "renterix.me.vms.ui.activity.GuideActivity");
		intent.putExtra("mode_bundle_key", 1);
		activity.startActivity(intent);
	}

	/**
	 * Opens the user guide full screen, with its start button into the app (mode 0).
	 */
	public static void onTitleClicked(Activity activity) {
		Intent intent = new Intent().setClassName(activity, "renterix.me.vms.ui.activity.GuideActivity");
		intent.putExtra("mode_bundle_key", 0);
		activity.startActivity(intent);
	}

	/**
	 * Opens the page that the guide's link text (guide_link_text) links to.
	 */
	public static void openGuideLink(Activity activity) {
		CharSequence text = activity.getText(R.string.guide_link_text);
		// Only styled resource text carries spans, so plain text, or text with no link, opens
		// nothing.
		if (text instanceof Spanned) {
			URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
			if (links.length > 0) {
				openUrl(activity, links[0].getURL());
			}
		}
	}

	/**
	 * Opens the guide to setting up a media server, as the server lists' "add server" does.
	 */
	public static void openLinkPage(Activity activity) {
		Intent intent = new Intent().setClassName(activity, "renterix.me.vms.ui.activity.FragmentManagerActivity");
		intent.putExtra("fragment_name", "renterix.me.vms.ui.fragment.ServerGuideFragment");
		activity.startActivity(intent);
	}
}
