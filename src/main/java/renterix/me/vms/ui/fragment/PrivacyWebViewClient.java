/*
 * WebView client that keeps every followed link inside the same WebView by loading it there and
 * returning true. Each time a page finishes, it swaps the owner's loading view for the WebView.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PrivacyWebViewClient extends WebViewClient {
   final MediaManagementFragment owner;

   PrivacyWebViewClient(MediaManagementFragment fragment) {
      this.owner = fragment;
   }

   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      view.loadUrl(url);
      return true;
   }

   public final void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.owner.loadingView.setVisibility(View.GONE);
      this.owner.webView.setVisibility(View.VISIBLE);
   }
}
