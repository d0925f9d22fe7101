package ads.signals;

import adclient.AdWebViewOwner;

/**
 * Runnable to evaluate a JS script in the context of a {@link android.webkit.WebView}.
 */
public final class JsEvalTask implements Runnable {
    public final String script;
    public final AdWebViewOwner owner;
    public final int mode;

    public JsEvalTask(AdWebViewOwner owner, String script, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.script = script;
    }

    @Override
    public final void run() {
        // The null callback discards the script's result value.
        owner.holder.webView.evaluateJavascript(script, null);
    }
}
