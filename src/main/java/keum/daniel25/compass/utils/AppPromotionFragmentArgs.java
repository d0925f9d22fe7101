/*
 * Carries the five navigation arguments of the app promotion screen as a value object: equal
 * fields mean equal objects, with matching hash codes and a readable string form.
 */
package keum.daniel25.compass.utils;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import keum.daniel25.compass.CompassUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AppPromotionFragmentArgs implements NavArgs {
    public final int icon;

    public final int title;

    public final int description;

    public final int image;

    public final String appUrl;

    public AppPromotionFragmentArgs(final int icon, final int title, final int description, final int image, final String appUrl) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.image = image;
        this.appUrl = appUrl;
    }

    public static final AppPromotionFragmentArgs fromBundle(final Bundle arguments) {
        // Parsing the bundle is delegated to CompassUtils.
        return CompassUtils.appPromotionArgsFromBundle(arguments);
    }

    /**
     * Compares the four ints first and appUrl last; areEqual treats two null URLs as equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AppPromotionFragmentArgs)) {
            return false;
        } else {
            final AppPromotionFragmentArgs otherArgs = (AppPromotionFragmentArgs)other;
            if (icon != otherArgs.icon) {
                return false;
            } else if (title != otherArgs.title) {
                return false;
            } else if (description != otherArgs.description) {
                return false;
            } else if (image != otherArgs.image) {
                return false;
            } else if (!Intrinsics.areEqual(appUrl, otherArgs.appUrl)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31; for icon 1, title 2,
        // description 3 and image 4 the int part is ((((1*31+2)*31+3)*31+4)*31) = 986110, to which
        // the URL hash is added.
        return ((((Integer.hashCode(icon) * 31 + Integer.hashCode(title)) * 31 + Integer.hashCode(description)) * 31 + Integer.hashCode(image)) * 31) + appUrl.hashCode();
    }

    @Override
    public String toString() {
        // Lists every field by name, so two equal objects print the same text.
        return "AppPromotionFragmentArgs(icon=" + icon + ", title=" + title +
                ", description=" + description + ", image=" + image + ", appUrl=" + appUrl + ")";
    }
}
