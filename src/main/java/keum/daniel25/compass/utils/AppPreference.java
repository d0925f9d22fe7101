/*
 * Mirrors the app's settings from the default SharedPreferences into MutableLiveData fields that
 * screens can observe. The constructor seeds each field with its fallback, reads every stored
 * value, records the first-launch time if none exists, and only then adds its lifecycle observer.
 * The load methods each reread one key and are also called by PreferenceChangeListener kind 0 when
 * that key changes. Every load compares before setting, so observers are notified only when a
 * value really differs. Because setValue is used throughout, construction and reloads must run on
 * the main thread.
 */
package keum.daniel25.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import keum.daniel25.compass.NightModeParser;

import keum.daniel25.compass.NightMode;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class AppPreference {
    public final SharedPreferences preferences;

    public final MutableLiveData<Boolean> trueNorth;

    public final MutableLiveData<NightMode> nightMode;

    public final MutableLiveData<Boolean> showSunriseSunset;

    public final MutableLiveData<String> measurementUnit;

    public final MutableLiveData<String> temperatureUnit;

    /**
     * Stored as an int but exposed as a Float: a stored 3 becomes 3.0.
     */
    public final MutableLiveData<Float> stepCounterSensitivity;

    public final PreferenceChangeListener preferenceListener;

    /**
     * Back presses counted towards the next interstitial ad (key interstitial_ad_counter); the
     * interstitial loader saves the count when it changes.
     */
    public final MutableLiveData<Integer> preferenceNumberFlow;

    /** Time of the app's first start in epoch milliseconds (key first_launch_timestamp). */
    public final MutableLiveData<Long> firstLaunchTimestamp;

    public AppPreference(final Context context, final Lifecycle lifecycle) {
        Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
        this.trueNorth = new MutableLiveData();
        // These starting values equal the fallbacks of the reads below, so a missing key leaves
        // them unchanged; trueNorth and showSunriseSunset start null, so their first read always
        // sets them.
        this.nightMode = new MutableLiveData(NightMode.YES);
        this.showSunriseSunset = new MutableLiveData();
        this.measurementUnit = new MutableLiveData("metric");
        this.temperatureUnit = new MutableLiveData("celsius");
        this.stepCounterSensitivity = new MutableLiveData(2.0F);
        final PreferenceStoreLifecycleObserver observer = new PreferenceStoreLifecycleObserver(this);
        this.preferenceListener = new PreferenceChangeListener(this, 0);
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(...)");
        this.preferences = sharedPreferences;
        this.preferenceNumberFlow = new MutableLiveData<>(this.preferences.getInt("interstitial_ad_counter", 0));
        // The first start stores its own time, so later starts measure from it.
        long firstLaunch = this.preferences.getLong("first_launch_timestamp", 0L);
        // Zero is the unset marker: a stored 0 and a missing key both count as a first start and
        // are replaced by the current time.
        if (firstLaunch == 0L) {
            firstLaunch = System.currentTimeMillis();
            this.preferences.edit().putLong("first_launch_timestamp", firstLaunch).apply();
        }
        this.firstLaunchTimestamp = new MutableLiveData<>(firstLaunch);
        this.loadTrueNorth();
        final boolean currentShowSunriseSunsetValue = this.preferences.getBoolean("show_sunrise_sunset", false);
        if (!Intrinsics.areEqual(this.showSunriseSunset.getValue(), currentShowSunriseSunsetValue)) {
            this.showSunriseSunset.setValue(currentShowSunriseSunsetValue);
        }
        this.loadNightMode();
        final String currentMeasurementUnitValue = this.preferences.getString("measurement_unit", "metric");
        if (!Intrinsics.areEqual(this.measurementUnit.getValue(), currentMeasurementUnitValue)) {
            this.measurementUnit.setValue(currentMeasurementUnitValue);
        }

        final String currentTemperatureUnitValue = this.preferences.getString("temperature_unit", "celsius");
        if (!Intrinsics.areEqual(this.temperatureUnit.getValue(), currentTemperatureUnitValue)) {
            this.temperatureUnit.setValue(currentTemperatureUnitValue);
        }

        this.loadStepCounterSensitivity();

        // Added last because addObserver dispatches catch-up lifecycle events to the new observer
        // at once, so every field is already set when it first runs.
        lifecycle.addObserver(observer);
    }

    public final void loadTrueNorth() {
        final boolean currentTrueNorthValue = this.preferences.getBoolean("true_north", false);

        final MutableLiveData trueNorthLiveData = this.trueNorth;

        if (!Intrinsics.areEqual(trueNorthLiveData.getValue(), currentTrueNorthValue)) {
            trueNorthLiveData.setValue(currentTrueNorthValue);
        }
    }

    public final void loadNightMode() {
        // An unset key gives null and falls back to YES, matching the initial nightMode value.
        final String currentNightModeValue = this.preferences.getString("night_mode", null);
        final NightMode mode;
        if (currentNightModeValue != null) {
            mode = NightModeParser.fromKey(currentNightModeValue);
        } else {
            mode = NightMode.YES;
        }

        final MutableLiveData nightModeLiveData = this.nightMode;
        if (nightModeLiveData.getValue() != mode) {
            nightModeLiveData.setValue(mode);
        }
    }

    public final void loadStepCounterSensitivity() {
        // The key must hold an int, as getInt throws ClassCastException otherwise; the fallback 2
        // matches the initial 2.0F.
        final float currentSensitivityValue = preferences.getInt("step_counter_sensitivity", 2);

        final MutableLiveData stepCounterSensitivityLiveData = stepCounterSensitivity;

        final Float currentSensitivity = (Float) stepCounterSensitivityLiveData.getValue();
        // The null check comes first so the Float can be unboxed for the numeric comparison.
        if (currentSensitivity == null || currentSensitivity != currentSensitivityValue) {
            stepCounterSensitivityLiveData.setValue(currentSensitivityValue);
        }
    }
}
