// Stand-in for the Google Mobile Ads SDK's MediationInterstitialAdapter: not served here. The app's
// copies of the SDK's mediation listeners name it only as the type of the adapter that raised an
// event.
package com.google.android.gms.ads.mediation;

/**
 * No methods, unlike the real interface.
 */
public interface MediationInterstitialAdapter {
}
