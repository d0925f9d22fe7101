// Stand-in for the Google Mobile Ads SDK's AdMobAdapter: not served here. The app uses only the
// class itself, as the key of its network extras (AdRequest.Builder.addNetworkExtrasBundle); the
// stand-in mediates nothing.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
