/*
 * Holds one shared TypefaceCompatBaseImpl instance; the private constructor blocks instantiation.
 */
package typeface;

/**
 * The typeface maker the font copies use.
 */
public final class TypefaceHelper {
    public static final TypefaceCompatBaseImpl impl = new TypefaceCompatBaseImpl();

    private TypefaceHelper() {
    }
}
