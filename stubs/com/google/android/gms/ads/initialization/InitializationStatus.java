// Stand-in for the Google Mobile Ads SDK's InitializationStatus: not served here. The real one
// reports each mediation adapter's state; the stand-in starts no adapter and the app reads nothing
// from it, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
