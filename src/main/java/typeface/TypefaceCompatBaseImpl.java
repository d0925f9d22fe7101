/*
 * Builds a Typeface from a font served by a content provider: it opens the first FontInfo's URI
 * read-only and hands the file descriptor to Typeface.Builder. Only fonts[0] is used and style is
 * ignored. Every failure path returns null.
 */
package typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import androidx.core.provider.FontsContractCompat.FontInfo;

/**
 * The typeface maker of the font copies (androidx.core's TypefaceCompatBaseImpl, not public).
 */
public class TypefaceCompatBaseImpl {
    /** The typeface of the first font, or null when its file cannot be read. */
    public Typeface createFromFontInfo(Context context, FontInfo[] fonts, int style) {
        if (fonts.length == 0 || fonts[0].getUri() == null) {
            return null;
        }
        // try-with-resources closes the descriptor on every path, including when build throws.
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(fonts[0].getUri(), "r")) {
            return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
