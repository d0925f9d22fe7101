/*
 * Describes the navigation action from the settings screen to the promotion screen. It holds four
 * resource IDs and a store address, reports a fixed action ID and packs the values into the
 * argument Bundle. equals, hashCode and toString all cover the same five values, so two actions
 * with the same arguments are interchangeable.
 */
package app.billing;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsToAppPromotionDirections implements NavDirections {
    public SettingsToAppPromotionDirections(int icon, int title, int description, int image, String appUrl) {
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.image = image;
        this.appUrl = appUrl;
        // The action ID is the same for every instance, and only the arguments differ.
        this.actionId = IdResources.action_SettingsFragment_to_AppPromotionFragment;
    }

    public final int icon;
    public final int title;
    public final int description;
    public final int image;
    public final String appUrl;
    public final int actionId;

    @Override
    public final int getActionId() {
        return actionId;
    }

    @Override
    public final Bundle getArguments() {
        // A receiver reads these values back by these exact key strings, so a key renamed here no
        // longer matches the name it is read under.
        Bundle result = new Bundle();
        result.putInt("icon", icon);
        result.putInt("title", title);
        result.putInt("description", description);
        result.putInt("image", image);
        result.putString("appUrl", appUrl);
        return result;
    }

    @Override
    public final int hashCode() {
        int hashCode = Integer.hashCode(icon);
        // Integer.hashCode returns the value itself. With icon 1, title 2, description 3 and image
        // 4, the result is ((((1·31+2)·31+3)·31+4)·31 = 986110, and appUrl's hash is then added.
        // Large IDs wrap around in int arithmetic, and appUrl must be non-null here.
        int result = ((((((hashCode * 31) + Integer.hashCode(title)) * 31) + Integer.hashCode(description)) * 31) + Integer.hashCode(image)) * 31;
        return result + appUrl.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SettingsToAppPromotionDirections)) {
            return false;
        }
        SettingsToAppPromotionDirections other = (SettingsToAppPromotionDirections) obj;
        if (icon != other.icon) {
            return false;
        }
        if (title != other.title) {
            return false;
        }
        if (description != other.description) {
            return false;
        }
        if (image != other.image) {
            return false;
        }
        if (!Intrinsics.areEqual(appUrl, other.appUrl)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The printed label is the action's name rather than the class name.
        sb.append("ActionSettingsFragmentToAppPromotionFragment(icon=");
        sb.append(icon);
        sb.append(", title=");
        sb.append(title);
        sb.append(", description=");
        sb.append(description);
        sb.append(", image=");
        sb.append(image);
        sb.append(", appUrl=");
        sb.append(appUrl);
        sb.append(")");
        return sb.toString();
    }
}
