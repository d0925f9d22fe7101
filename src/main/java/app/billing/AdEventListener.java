/*
 * Reacts to full-screen ad lifecycle events for an app-open ad by resetting the owning manager's
 * state, then hands control back through the caller's callback.
 */
package app.billing;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * kind 0 serves an app-open ad. Dismissal and show failure both clear the ad and the showing flag,
 * then call onAdSkipped, and a shown ad does nothing. Other kinds do nothing.
 */
public final class AdEventListener extends FullScreenContentCallback {
    public final int kind;
    /**
     * For kind 0 this is cast to AppOpenAdManager; it is untyped so other kinds can carry
     * different objects.
     */
    public final Object first;
    /**
     * For kind 0 this is cast to AdShowCallback, and an object of another type throws
     * ClassCastException on the first dismissal or failure.
     */
    public final Object second;

    private final void noOp() {}

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (this.kind) {
            case 0: {
                AppOpenAdManager manager = (AppOpenAdManager) this.first;
                // Both fields are cleared before onAdSkipped runs, so the callback already sees a
                // manager with no ad and no show in progress.
                manager.appOpenAd = null;
                manager.isShowingAd = false;
                ((AdShowCallback) this.second).onAdSkipped();
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        switch (this.kind) {
            case 0: {
                AppOpenAdManager manager = (AppOpenAdManager) this.first;
                // Failure performs the same reset as dismissal, so a failed show leaves the
                // manager in the same state as a closed ad.
                manager.appOpenAd = null;
                manager.isShowingAd = false;
                ((AdShowCallback) this.second).onAdSkipped();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (this.kind) {
            case 0:
                break;
            default:
                break;
        }
    }

    public AdEventListener(final Object first, final int kind, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
