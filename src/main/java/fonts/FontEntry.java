package fonts;

import android.net.Uri;

/**
 * One font a font provider answered with: its file and the provider's result code (0 is OK).
 */
public class FontEntry {
    public final Uri uri;
    public final int resultCode;

    public FontEntry(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
