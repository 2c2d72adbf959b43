/*
 * Web client for the subtitle page. It keeps link navigation inside the same WebView and shows the
 * fragment's progress bar while a page loads. It hides the bar when the page finishes, then
 * refreshes the back and forward buttons.
 */
package renterix.me.vms.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SubtitleWebViewClient extends WebViewClient {

	SubtitleWebViewClient(NetWorkSubtitleFragment netWorkSubtitleFragment) {
		this.subtitleFragment = netWorkSubtitleFragment;
	}

	final NetWorkSubtitleFragment subtitleFragment;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Loading the URL itself and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		return true;
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (subtitleFragment.progressBar != null) {
			subtitleFragment.progressBar.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (subtitleFragment.progressBar != null) {
			subtitleFragment.progressBar.setVisibility(View.INVISIBLE);
		}
		subtitleFragment.updateNavButtons();
	}
}
