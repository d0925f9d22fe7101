// Stand-in for the Google Mobile Ads SDK's MediationExtrasReceiver: not served here; the marker type
// of the adapter classes that AdRequest.Builder.addNetworkExtrasBundle takes (AdMobAdapter).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
