package adrequest;

/**
 * The native-ad options a request carries.
 */
public class NativeAdRequestOptions {
}
