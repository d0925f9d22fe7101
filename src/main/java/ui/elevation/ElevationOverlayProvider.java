/*
 * Reads elevation overlay settings from the context's theme once, at construction, and stores them
 * in final fields: whether the overlay is enabled, three colors and the display density.
 */
package ui.elevation;

import android.content.Context;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.R;

public final class ElevationOverlayProvider {
    /**
     * Math.round of 5.1000000000000005 returns 5, so the threshold is 5.
     */
    public static final int ELEVATION_THRESHOLD = (int) Math.round(5.1000000000000005d);
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int overlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        // A missing attribute gives false.
        boolean enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);

        // Each color attribute resolves to a color resource or a literal color value, defaulting to 0.
        int overlay = 0;
        TypedValue overlayValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
        if (overlayValue != null) {
            int resourceId = overlayValue.resourceId;
            // A resource reference is turned into a color through context.getColor; a literal
            // color already sits in data.
            overlay = resourceId != 0 ? context.getColor(resourceId) : overlayValue.data;
        }

        int accent = 0;
        TypedValue accentValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayAccentColor);
        if (accentValue != null) {
            int resourceId = accentValue.resourceId;
            accent = resourceId != 0 ? context.getColor(resourceId) : accentValue.data;
        }

        int surface = 0;
        TypedValue surfaceValue = MaterialAttributes.resolve(context, R.attr.colorSurface);
        if (surfaceValue != null) {
            int resourceId = surfaceValue.resourceId;
            surface = resourceId != 0 ? context.getColor(resourceId) : surfaceValue.data;
        }

        // Density is the display's dp-to-pixel scale; for example, it is 2.0 on a 320 dpi screen.
        float density = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = enabled;
        this.overlayColor = overlay;
        this.overlayAccentColor = accent;
        this.surfaceColor = surface;
        this.displayDensity = density;
    }
}
