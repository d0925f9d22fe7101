package app.billing;

import com.google.ads.mediation.AbstractAdViewAdapter;

/**
 * kind 0 serves an app-open ad. Dismissal and show failure both clear the ad and the showing flag,
 * then call onAdSkipped, and c() does nothing. Other kinds forward a() and c() to F1.m_2 as closed
 * and opened, and ignore b().
 */
public final class AdEventListener extends q1.l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    private final void noOp() {}

    @Override
    public final void a() {
        switch (this.kind) {
            case 0: {
                // The manager state is reset before onAdSkipped runs.
                AppOpenAdManager manager = (AppOpenAdManager) this.first;
                manager.appOpenAd = null;
                manager.isShowingAd = false;
                ((AdShowCallback) this.second).onAdSkipped();
                return;
            }
            default: {
                ((F1.m_2) this.second).onAdClosed((AbstractAdViewAdapter) this.first);
                return;
            }
        }
    }

    @Override
    public void b(q1.a_2 error) {
        switch (this.kind) {
            case 0: {
                AppOpenAdManager manager = (AppOpenAdManager) this.first;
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
    public final void c() {
        switch (this.kind) {
            case 0:
                break;
            default:
                ((F1.m_2) this.second).onAdOpened((AbstractAdViewAdapter) this.first);
                break;
        }
    }

    public AdEventListener(final Object first, final int kind, final Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
