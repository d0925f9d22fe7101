/*
 * Mutable holder of native ad assets such as text, images, rating, price and video, plus two flags
 * for overriding impression recording and click handling.
 */
package ads.mediation;

import android.os.Bundle;

import java.util.List;

import ads.VideoController;
import nativeads.AdImage;

public abstract class NativeAdContent {
    public String headline;
    public List images;
    public String body;
    public AdImage icon;
    public String callToAction;
    public String advertiser;
    /**
     * Boxed Double, so a missing rating can stay null rather than 0.
     */
    public Double starRating;
    public String store;
    public String price;
    public VideoController videoController;
    public Object mediaView;
    public Bundle extras;
    public boolean overrideImpressionRecording;
    public boolean overrideClickHandling;
}
