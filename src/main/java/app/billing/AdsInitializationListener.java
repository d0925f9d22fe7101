/*
 * A completion listener for Mobile Ads initialization whose constructor picks one of two branches
 * by kind. Each branch only reads a static field of an app class into an unused local and returns,
 * so no state changes here.
 */
package app.billing;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    public final int kind;

    /**
     * kind 0 reads the shared state of MainActivity. Any other value reads the first-run flag of
     * MyApplication.
     */
    public AdsInitializationListener(int kind) {
        this.kind = kind;
    }

    // Only reads the static state of the owning class; the status itself is not used.
    public final void onInitializationComplete(InitializationStatus status) {
        // Example: kind 0 reads MainActivity.interstitialAd, while kind 1 or -3 reads
        // MyApplication.isFirstRun.
        switch (this.kind) {
            case 0: {
                androidx.lifecycle.MutableLiveData<?> state = MainActivity.interstitialAd;
                return;
            }
            default: {
                boolean firstRun = MyApplication.isFirstRun;
                return;
            }
        }
    }
}
