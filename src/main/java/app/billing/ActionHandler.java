package app.billing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;

import com.google.android.material.color.MaterialColors;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import keum.daniel25.compass.EndFragment;
import keum.daniel25.compass.HistoryFragment;
import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.SettingsFragment;
import keum.daniel25.compass.CompassViewModel;
import keum.daniel25.compass.CompassState;

/**
 * One class stands in for several callbacks. The selector picks the branch and the target is cast
 * to the type that branch expects, so pairing a selector with the wrong target throws
 * ClassCastException on the first invoke.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    public final int selector;
    public final Object target;

    public ActionHandler(Object obj, int selector) {
        this.selector = selector;
        this.target = obj;
    }

    @Override // Function1.invoke
    public final Object invoke(Object obj) {
        // selector picks the callback this instance stands for
        switch (this.selector) {
            case 0:
                CompassState compassState = (CompassState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(compassState);
                ClassicCompassMenuProvider classicCompassMenuProvider = (ClassicCompassMenuProvider) this.target;
                classicCompassMenuProvider.updateSensorIcon(compassState);
                // updateSensorIcon has already run once here; every ordinal then gets it a second
                // time.
                int ordinal = compassState.ordinal();
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        classicCompassMenuProvider.updateSensorIcon(compassState);
                    } else {
                        classicCompassMenuProvider.updateSensorIcon(compassState);
                    }
                } else {
                    classicCompassMenuProvider.updateSensorIcon(compassState);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                CompassState compassState2 = (CompassState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(compassState2);
                CompassMenuProvider compassMenuProvider = (CompassMenuProvider) this.target;
                compassMenuProvider.updateSensorStatusIcon(compassState2);
                // Same routing as selector 0, for the other menu provider type.
                int ordinal2 = compassState2.ordinal();
                if (ordinal2 != 1) {
                    if (ordinal2 != 2) {
                        compassMenuProvider.updateSensorStatusIcon(compassState2);
                    } else {
                        compassMenuProvider.updateSensorStatusIcon(compassState2);
                    }
                } else {
                    compassMenuProvider.updateSensorStatusIcon(compassState2);
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                Calendar calendar = (Calendar) obj;
                EndFragment endFragment = (EndFragment) this.target;
                TextView textView = (TextView) endFragment.requireView().findViewById(IdResources.sunriseTextView);
                TextView textView2 = (TextView) endFragment.requireView().findViewById(IdResources.sunsetTextView);
                androidx.lifecycle.ViewModelLazy viewModelLazy = endFragment.viewModel;
                // Both times come from the view model, not from the Calendar argument. If either
                // is null, neither text changes and the old values stay on screen.
                Calendar calendar2 = (Calendar) ((CompassViewModel) viewModelLazy.getValue()).sunriseTime.getValue();
                Calendar calendar3 = (Calendar) ((CompassViewModel) viewModelLazy.getValue()).sunsetTime.getValue();
                if (calendar2 != null && calendar3 != null) {
                    String string = endFragment.getString(StringResIds.sunrise_time);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    StringBuilder sb2 = new StringBuilder();
                    // Field 11 is Calendar.HOUR_OF_DAY and 12 is Calendar.MINUTE. The hour is
                    // unpadded and the minutes are padded to two digits, giving 6:05 or 18:30.
                    sb2.append(calendar2.get(11));
                    sb2.append(":");
                    sb2.append(String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar2.get(12))}, 1)));
                    textView.setText(String.format(string, Arrays.copyOf(new Object[]{sb2.toString()}, 1)));
                    String string2 = endFragment.getString(StringResIds.sunset_time);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(calendar3.get(11));
                    sb3.append(":");
                    sb3.append(String.format(Locale.getDefault(), "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar3.get(12))}, 1)));
                    textView2.setText(String.format(string2, Arrays.copyOf(new Object[]{sb3.toString()}, 1)));
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                String str2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "dateToDelete");
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                historyFragment.getClass();
                // This branch deletes nothing itself; the date is handed to the OK button's
                // listener.
                com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(historyFragment.requireContext(), StyleResIds.MyDialogTheme);
                alertDialogBuilder.setMessage(StringResIds.delete_confirmation_message);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(historyFragment, str2, 0));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                alertDialogBuilder.show();
                return kotlin.Unit.INSTANCE;
            case 4:
                // Returns whatever handleLocation returns, rather than Unit.
                return MapFragment.handleLocation((MapFragment) this.target, (Location) obj);
            case 5:
                Boolean bool = (Boolean) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
                boolean booleanValue = bool.booleanValue();
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                PreferenceCategory preferenceCategory = (PreferenceCategory) settingsFragment.findPreference("compass_category");
                Drawable icon;
                if (preferenceCategory != null) {
                    icon = preferenceCategory.getIcon();
                } else {
                    icon = null;
                }
                if (icon != null) {
                    Context requireContext = booleanValue ? settingsFragment.requireContext() : settingsFragment.requireContext();
                    int onSurfaceAttr = com.google.android.material.R.attr.colorOnSurface;
                    int primaryVariantAttr = com.google.android.material.R.attr.colorPrimaryVariant;
                    // A true flag tints with colorPrimaryVariant and a false flag with
                    // colorOnSurface.
                    icon.setTint(MaterialColors.getColor(requireContext, booleanValue ? primaryVariantAttr : onSurfaceAttr, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(SettingsFragment.class).getSimpleName()));
                    if (preferenceCategory.getIcon() != icon) {
                        preferenceCategory.setIcon(icon);
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                // An element that is the target itself prints as a fixed marker instead of through
                // String.valueOf, so a self-reference is not rendered recursively. A null element
                // prints as "null".
                return obj == ((kotlin.collections.AbstractCollection) this.target) ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
