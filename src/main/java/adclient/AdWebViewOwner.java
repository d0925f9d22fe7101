/*
 * Two final links, owner to holder to web view, are each set once in a constructor, so script
 * evaluation reaches the view as owner.holder.webView.
 */
package adclient;

import android.webkit.WebView;

/**
 * Owner of an ads web view: holder.webView is the web view that JsEvalTask evaluates scripts in.
 */
public class AdWebViewOwner {
    public final WebViewHolder holder;

    public AdWebViewOwner(WebViewHolder holder) {
        this.holder = holder;
    }

    /** Holds the web view. */
    public static class WebViewHolder {
        public final WebView webView;

        public WebViewHolder(WebView webView) {
            this.webView = webView;
        }
    }
}
