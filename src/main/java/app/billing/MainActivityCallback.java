/*
 * Carries MainActivity reactions as Kotlin one-argument functions: each instance is fixed to a
 * kind at construction and, when invoked, casts its argument and updates the activity, its view
 * model or the ad loader.
 */
package app.billing;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.google.android.material.color.MaterialColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.utils.InterstitialAdLoader;
import keum.daniel25.compass.NightMode;
import keum.daniel25.compass.R;

/**
 * Single callback whose behaviour is picked by kind: 0 handles an interstitial ad result, 1 the
 * location-permission grant, 2 a theme, and any other value the true-north toggle. It always returns Unit.
 */
public final class MainActivityCallback implements Function1 {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final Object invoke(Object arg) {
        // Unit is returned on every path so the class satisfies Function1 for Kotlin callers.
        Unit unit = Unit.INSTANCE;
        MainActivity self = this.activity;
        switch (this.kind) {
            case 0: {
                com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = (com.google.android.gms.ads.interstitial.InterstitialAd) arg;
                // A null ad triggers a fresh load through adManager; a non-null ad is ignored
                // here.
                if (interstitialAd == null) {
                    InterstitialAdLoader adManager = self.adManager;
                    // When adManager is null no load is attempted and no error is raised.
                    if (adManager != null) {
                        adManager.loadInterstitialAd();
                    }
                }
                return unit;
            }

            case 1: {
                // Unboxing throws NullPointerException if the argument is null.
                boolean permissionGranted = ((Boolean) arg).booleanValue();
                // Location updates are requested only when the permission is granted and
                // locationUpdatesStarted does not already hold TRUE. A null value counts as not
                // started.
                if (permissionGranted
                        && !Intrinsics.areEqual(self.getMainViewModel().locationUpdatesStarted.getValue(), Boolean.TRUE)) {
                    self.requestLocationUpdates();
                }
                return unit;
            }

            case 2: {
                NightMode source;
                source = (NightMode) arg;
                // modeValue is passed straight to AppCompatDelegate, whose default night mode
                // applies to every activity of the app and can recreate those already started.
                androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(source.modeValue);
                self.getMainViewModel().nightMode.setValue(source);
                return unit;
            }

            default: {
                // Unboxing a null argument throws NullPointerException before any state changes.
                boolean isTrueNorth = (Boolean) arg;

                // The view model is updated first, so the flag has already changed even if the
                // drawable check below throws.
                self.getMainViewModel().trueNorthEnabled.setValue(isTrueNorth);
                if (isTrueNorth) {
                    // True north shows the true_north label and tints both the text and the
                    // drawable with colorPrimaryVariant; magnetic north uses magnetic_north and
                    // colorOnSurface.
                    TextView toolbarTextView = self.getToolbarTextView();
                    String string = self.getString(R.string.true_north);
                    toolbarTextView.setText(string);
                    toolbarTextView = self.getToolbarTextView();
                    // MaterialColors.getColor resolves the theme attribute from the activity and
                    // throws IllegalArgumentException, with the class's simple name in the
                    // message, if the attribute cannot be resolved.
                    int color = MaterialColors.getColor(self, com.google.android.material.R.attr.colorPrimaryVariant,
                            Reflection.getOrCreateKotlinClass(MainActivity.class).getSimpleName());
                    toolbarTextView.setTextColor(color);
                    Drawable drawable = self.toolbarTextViewDrawable;
                    // toolbarTextViewDrawable is late-initialized; reading it before it is set
                    // throws UninitializedPropertyAccessException after the text and text color
                    // have already changed.
                    if (drawable == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbarTextViewDrawable");
                        throw null;
                    }
                    // The color is resolved again rather than reused, giving the same value as for
                    // the text.
                    color = MaterialColors.getColor(self, com.google.android.material.R.attr.colorPrimaryVariant,
                            Reflection.getOrCreateKotlinClass(MainActivity.class).getSimpleName());
                    drawable.setTint(color);
                } else {
                    TextView toolbarTextView2 = self.getToolbarTextView();
                    String string2 = self.getString(R.string.magnetic_north);
                    toolbarTextView2.setText(string2);
                    toolbarTextView2 = self.getToolbarTextView();
                    int color2 = MaterialColors.getColor(self, com.google.android.material.R.attr.colorOnSurface,
                            Reflection.getOrCreateKotlinClass(MainActivity.class).getSimpleName());
                    toolbarTextView2.setTextColor(color2);
                    Drawable drawable2 = self.toolbarTextViewDrawable;
                    // Same late-init check as in the true-north branch.
                    if (drawable2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("toolbarTextViewDrawable");
                        throw null;
                    }
                    color2 = MaterialColors.getColor(self, com.google.android.material.R.attr.colorOnSurface,
                            Reflection.getOrCreateKotlinClass(MainActivity.class).getSimpleName());
                    drawable2.setTint(color2);
                }
                return unit;
            }
        }
    }

    public MainActivityCallback(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }
}
