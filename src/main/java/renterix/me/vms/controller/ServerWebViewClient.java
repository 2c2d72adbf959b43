/*
 * WebViewClient for the home banner. It makes the banner visible once a page finishes loading and
 * hands every link tap to DisplayUtils.openUrl instead of loading it in the banner. It hides the
 * banner on an SSL error.
 */
package renterix.me.vms.controller;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import renterix.me.vms.common.DisplayUtils;

final class ServerWebViewClient extends WebViewClient {
    private final ServerListController controller;
    private final WebView webView;

    ServerWebViewClient(ServerListController controller, WebView webView) {
        this.controller = controller;
        this.webView = webView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        DisplayUtils.openUrl(controller.activity, url);
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient cancels the load, and the banner is made invisible, keeping
        // its space.
        super.onReceivedSslError(view, handler, error);
        webView.setVisibility(View.INVISIBLE);
    }
}
