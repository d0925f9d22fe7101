package nativeads;

/**
 * One image asset of a native ad.
 */
public class AdImage {
}
