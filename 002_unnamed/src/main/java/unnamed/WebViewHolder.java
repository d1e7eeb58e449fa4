package unnamed;

import com.supersonicads.sdk.controller.SupersonicWebView;

/**
 * The web view that the page's callback tasks report through.
 */
final class WebViewHolder {
    SupersonicWebView webView;
}
