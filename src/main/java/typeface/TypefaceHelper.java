package typeface;

import com.google.android.gms.internal.measurement.w1_2;

/**
 * The typeface loader the font copies use.
 */
public final class TypefaceHelper {
    public static final w1_2 impl = new w1_2();

    private TypefaceHelper() {
    }
}
