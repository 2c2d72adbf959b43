/*
 * Drives the server page shown in the add-server form. It reveals the web view once a page
 * finishes, sends every link the page follows to DisplayUtils.openUrl instead of loading it in
 * place, and hides the view on a TLS error.
 */
package renterix.me.vms.controller;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import renterix.me.vms.common.DisplayUtils;
import renterix.me.vms.lib.util.Logger;

final class SslWebViewClient extends WebViewClient {
	final ServerAddController owner;

	SslWebViewClient(ServerAddController controller) {
		owner = controller;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger.debug("-----onPageFinished--------");
		owner.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		DisplayUtils.openUrl(owner.activity, url);
		// Returning true stops the WebView from navigating by itself.
		return true;
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// The base handling cancels the load, and the view is then hidden.
		super.onReceivedSslError(view, handler, error);
		Logger.debug("-----onReceivedSslError--------");
		owner.webView.setVisibility(View.INVISIBLE);
	}
}
