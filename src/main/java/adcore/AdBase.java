package adcore;

/**
 * Base of the mediation adapters (app open, banner, interstitial, native, rewarded).
 */
public abstract class AdBase {
}
