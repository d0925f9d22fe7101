package nativeads;

/**
 * The options for native ads a request asks for.
 */
public class NativeAdOptions {
}
