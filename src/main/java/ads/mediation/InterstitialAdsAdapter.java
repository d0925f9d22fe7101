/*
 * Empty final subclass of AdBase that adds no members of its own.
 */
package ads.mediation;

import adcore.AdBase;

public final class InterstitialAdsAdapter extends AdBase {
}
