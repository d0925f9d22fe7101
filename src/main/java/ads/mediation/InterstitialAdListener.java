/*
 * Callback contract for interstitial mediation events; each method receives the
 * MediationInterstitialAdapter that raised it.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface InterstitialAdListener {
    void onAdClosed(MediationInterstitialAdapter mediationInterstitialAdapter);

    /**
     * Load failure comes in two overloads, one with a bare integer code and one with an AdError,
     * and implementers must handle both.
     */
    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int errorCode);

    void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, AdError adError);

    void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter);

    void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter);
}
