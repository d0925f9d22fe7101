package J1;

import android.webkit.WebView;

/**
 * Owner of an ads web view: b.b is the web view that JsEvalTask evaluates scripts in.
 */
public class A_2 {
    public final Holder b;

    public A_2(Holder b) {
        this.b = b;
    }

    /** Holds the web view. */
    public static class Holder {
        public final WebView b;

        public Holder(WebView b) {
            this.b = b;
        }
    }
}
