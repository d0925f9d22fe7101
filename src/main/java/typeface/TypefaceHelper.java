package typeface;

import androidx.core.graphics.TypefaceCompatApi29Impl;

/**
 * The typeface loader the font copies use: androidx.core's TypefaceCompat implementation for
 * API 29 and later.
 */
public final class TypefaceHelper {
    public static final TypefaceCompatApi29Impl impl = new TypefaceCompatApi29Impl();

    private TypefaceHelper() {
    }
}
