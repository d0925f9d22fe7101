/*
 * Extends the general ad request settings with native-ad option objects, a unified-native flag and
 * a map of extra options.
 */
package ads.mediation;

import adrequest.NativeAdRequestOptions;

import java.util.Map;

import nativeads.NativeAdOptions;

public interface NativeAdConfiguration extends AdRequestConfiguration {
    NativeAdOptions getNativeAdOptions();

    NativeAdRequestOptions getNativeAdRequestOptions();

    boolean isUnifiedNativeAdRequested();

    Map getExtraOptions();

    boolean isExtraOptionEnabled();
}
