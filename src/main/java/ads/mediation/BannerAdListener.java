/*
 * Callback contract for banner mediation events; each method receives the MediationBannerAdapter
 * that raised it, so one listener can serve several adapters.
 */
package ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface BannerAdListener {
    void onAdClicked(MediationBannerAdapter mediationBannerAdapter);

    void onAdClosed(MediationBannerAdapter mediationBannerAdapter);

    void onAdFailedToLoad(MediationBannerAdapter mediationBannerAdapter, AdError adError);

    void onAdLoaded(MediationBannerAdapter mediationBannerAdapter);

    void onAdOpened(MediationBannerAdapter mediationBannerAdapter);

    /**
     * Reports an event outside the fixed lifecycle set, identified by a name string and carrying a
     * data string.
     */
    void onCustomEvent(MediationBannerAdapter mediationBannerAdapter, String eventName, String eventData);
}
