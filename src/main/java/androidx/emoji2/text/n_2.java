package androidx.emoji2.text;

import android.content.Context;
import android.net.Uri;

import androidx.core.provider.FontsContractCompat.FontInfo;
import keum.daniel25.compass.AccuracyMapper;
import loader.editor;

/**
 * The emoji font loader of a font-request config (emoji2's FontRequestMetadataLoader, not
 * public): its context t, font helper v, lock w and the callback A told of the result.
 */
public class n_2 {
    public final Context t;
    public final AccuracyMapper v;
    public final Object w = new Object();
    public editor A;
    public Uri fontUri;
    public int resultCode;

    public n_2(Context context, AccuracyMapper helper) {
        this.t = context;
        this.v = helper;
    }

    /** The font the provider gave. */
    public FontInfo b() {
        return new FontInfo(fontUri, 0, 400, false, resultCode);
    }

    /** Drops the callback once the load has ended. */
    public void a() {
        synchronized (w) {
            A = null;
        }
    }
}
