/*
 * Holds the state of one emoji font load: the provider inputs, the resulting font URI and result
 * code, and the callback that cleanUp detaches under the lock.
 */
package loader;

import android.content.Context;
import android.net.Uri;

import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper;

/**
 * The emoji font loader of a font-request config (emoji2's FontRequestMetadataLoader, not
 * public): its context, font provider helper, lock and the callback told of the result.
 */
public class FontRequestMetadataLoader {
    public final Context context;
    public final FontProviderHelper fontProviderHelper;
    /**
     * Guards callback, so cleanUp and any reader holding the same lock see a consistent value.
     */
    public final Object lock = new Object();
    public MetadataRepoLoaderCallback callback;
    public Uri fontUri;
    public int resultCode;

    public FontRequestMetadataLoader(Context context, FontProviderHelper fontProviderHelper) {
        this.context = context;
        this.fontProviderHelper = fontProviderHelper;
    }

    /** The font the provider gave. */
    public FontInfo retrieveFontInfo() {
        // Builds the info from the stored URI and result code, with ttc index 0, weight 400 and
        // not italic.
        return new FontInfo(fontUri, 0, 400, false, resultCode);
    }

    /** Drops the callback once the load has ended. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
