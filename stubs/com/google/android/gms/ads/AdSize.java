// Stand-in for the Google Mobile Ads SDK's AdSize: not served here; a width and height in dp. The
// anchored adaptive size follows the rule Google documents for it: the banner's 320x50 aspect ratio
// at the given width, never under 50 dp and never over the lesser of 90 dp and 15% of the screen
// height in the current orientation. A width of 0 or less gives a 0x0 size, which AdView refuses.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

/**
 * This stub lacks the SDK's fixed sizes such as BANNER; only the constructor and the adaptive
 * factory make sizes.
 */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @NonNull
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
        if (width <= 0) {
            return new AdSize(0, 0);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int maxHeight = Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f)));
        int height = Math.max(50, Math.min(maxHeight, Math.round(width * 50f / 320f)));
        return new AdSize(width, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(@NonNull Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(@NonNull Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @NonNull
    @Override
    public String toString() {
        return width + "x" + height;
    }
}
