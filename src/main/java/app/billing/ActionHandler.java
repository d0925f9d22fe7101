/*
 * Adapts one Kotlin Function1 to several unrelated callbacks: the int selector fixed at
 * construction decides how invoke casts its argument and the stored target, and which target
 * method runs. The callbacks refresh a sensor status icon on a menu provider from a CompassState,
 * write sunrise and sunset times read from the fragment's view model into two text views, ask for
 * confirmation before deleting a history entry by date, pass a Location to the map fragment, and
 * tint the settings compass category icon from an ads-removed flag. Every case except the location
 * one and the default returns Unit.
 */
package app.billing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;

import com.google.android.material.color.MaterialColors;

import java.util.Calendar;
import java.util.Locale;

import keum.daniel25.compass.EndFragment;
import keum.daniel25.compass.HistoryFragment;
import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.SettingsFragment;
import keum.daniel25.compass.CompassViewModel;
import keum.daniel25.compass.CompassState;

/**
 * Both fields are final, so an instance stays bound to one callback for its lifetime; a selector
 * outside 0 to 5 falls through to the default string rendering, which casts target to a Kotlin
 * AbstractCollection.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Case number read by invoke; it must match the type stored in target, or the casts there
     * throw ClassCastException.
     */
    public final int selector;
    public final Object target;

    /**
     * Arguments come target first, then selector, the reverse of the field order.
     */
    public ActionHandler(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // Function1.invoke
    public final Object invoke(Object obj) {
        // selector picks the callback this instance stands for
        switch (this.selector) {
            case 0:
                // The cast lets null through, so checkNotNull is what rejects a null state before
                // the icon update runs.
                CompassState compassState = (CompassState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(compassState);
                ClassicCompassMenuProvider classicCompassMenuProvider = (ClassicCompassMenuProvider) this.target;
                classicCompassMenuProvider.updateSensorIcon(compassState);
                return kotlin.Unit.INSTANCE;
            // Same shape as case 0, but for the other menu provider type and its status-icon
            // method.
            case 1:
                CompassState sensorState = (CompassState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(sensorState);
                CompassMenuProvider compassMenuProvider = (CompassMenuProvider) this.target;
                compassMenuProvider.updateSensorStatusIcon(sensorState);
                return kotlin.Unit.INSTANCE;
            case 2:
                Calendar calendar = (Calendar) obj;
                EndFragment endFragment = (EndFragment) this.target;
                TextView sunriseTextView = endFragment.requireView().findViewById(IdResources.sunriseTextView);
                TextView sunsetTextView = endFragment.requireView().findViewById(IdResources.sunsetTextView);
                androidx.lifecycle.ViewModelLazy viewModelLazy = endFragment.viewModel;
                // Both times are read from the view model's current values.
                Calendar sunrise = (Calendar) ((CompassViewModel) viewModelLazy.getValue()).sunriseTime.getValue();
                Calendar sunset = (Calendar) ((CompassViewModel) viewModelLazy.getValue()).sunsetTime.getValue();
                // If either time is still unset, neither text view is touched, so both keep
                // whatever they showed before.
                if (sunrise != null && sunset != null) {
                    String sunriseFormat = endFragment.getString(StringResIds.sunrise_time);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sunriseFormat, "getString(...)");
                    StringBuilder sunriseTime = new StringBuilder();
                    // The hour is unpadded and the minutes are padded to two digits, giving 6:05
                    // or 18:30.
                    sunriseTime.append(sunrise.get(Calendar.HOUR_OF_DAY));
                    sunriseTime.append(":");
                    sunriseTime.append(String.format(Locale.getDefault(), "%02d", sunrise.get(Calendar.MINUTE)));
                    // The resource string serves as a format pattern with one slot, which receives
                    // the assembled time.
                    sunriseTextView.setText(String.format(sunriseFormat, sunriseTime.toString()));
                    String sunsetFormat = endFragment.getString(StringResIds.sunset_time);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sunsetFormat, "getString(...)");
                    StringBuilder sunsetTime = new StringBuilder();
                    sunsetTime.append(sunset.get(Calendar.HOUR_OF_DAY));
                    sunsetTime.append(":");
                    sunsetTime.append(String.format(Locale.getDefault(), "%02d", sunset.get(Calendar.MINUTE)));
                    sunsetTextView.setText(String.format(sunsetFormat, sunsetTime.toString()));
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                String dateToDelete = (String) obj;
                // A null date fails here with a parameter-null error before any dialog is built.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateToDelete, "dateToDelete");
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(historyFragment.requireContext(), StyleResIds.MyDialogTheme);
                alertDialogBuilder.setMessage(StringResIds.delete_confirmation_message);
                // Only the positive button acts: the DialogActionListener with selector 0 carries
                // the fragment and the date, so nothing is done with the date until OK is pressed.
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(historyFragment, dateToDelete, 0));
                // A null listener leaves Cancel only closing the dialog.
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                alertDialogBuilder.show();
                return kotlin.Unit.INSTANCE;
            case 4:
                // Returns whatever handleLocation returns, rather than Unit.
                return MapFragment.handleLocation((MapFragment) this.target, (Location) obj);
            case 5:
                Boolean adsRemovedValue = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(adsRemovedValue);
                // Unboxing comes after the null check, so a null flag throws instead of being read
                // as false.
                boolean adsRemoved = adsRemovedValue.booleanValue();
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                PreferenceCategory preferenceCategory = settingsFragment.findPreference("compass_category");
                Drawable icon;
                // A missing category, or one without an icon, skips the tinting without error.
                if (preferenceCategory != null) {
                    icon = preferenceCategory.getIcon();
                } else {
                    icon = null;
                }
                if (icon != null) {
                    Context requireContext = settingsFragment.requireContext();
                    int onSurfaceAttr = com.google.android.material.R.attr.colorOnSurface;
                    int primaryVariantAttr = com.google.android.material.R.attr.colorPrimaryVariant;
                    // True picks colorPrimaryVariant and false picks colorOnSurface; the class's
                    // simple name is the label MaterialColors puts in its error if the theme lacks
                    // the attribute.
                    icon.setTint(MaterialColors.getColor(requireContext, adsRemoved ? primaryVariantAttr : onSurfaceAttr, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingsFragment.class).getSimpleName()));
                    // setTint changes the drawable in place, so the icon is set again only when
                    // the category now returns a different drawable object.
                    if (preferenceCategory.getIcon() != icon) {
                        preferenceCategory.setIcon(icon);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Returning a placeholder when the element is the collection itself keeps a
                // self-containing collection from recursing forever while its string is built.
                return obj == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
