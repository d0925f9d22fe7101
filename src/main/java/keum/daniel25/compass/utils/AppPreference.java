package keum.daniel25.compass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import modes.NightModeParser;

import nightmode.NightMode;

import o0.t_2;

import V3.i_2;

/**
 * Mirrors preference keys into LiveData. Values are loaded once in the constructor and then
 * refreshed by a kind-0 PreferenceChangeListener while the lifecycle observer has it registered.
 */
public final class AppPreference {
    public final SharedPreferences preferences;

    public final MutableLiveData trueNorth;

    public final MutableLiveData nightMode;

    public final MutableLiveData showSunriseSunset;

    public final MutableLiveData measurementUnit;

    public final MutableLiveData temperatureUnit;

    public final MutableLiveData stepCounterSensitivity;

    public final PreferenceChangeListener preferenceListener;

    public AppPreference(final Context context, final Lifecycle lifecycle) {
        i_2.f(lifecycle, "lifecycle");
        this.trueNorth = new MutableLiveData();
        // Initial values equal the defaults used when reading, so an unset key leaves them
        // unchanged. trueNorth and showSunriseSunset start with no value until the first load.
        this.nightMode = new MutableLiveData(NightMode.YES);
        this.showSunriseSunset = new MutableLiveData();
        this.measurementUnit = new MutableLiveData("metric");
        this.temperatureUnit = new MutableLiveData("celsius");
        this.stepCounterSensitivity = new MutableLiveData(2.0F);
        final AppPreference$PreferenceStoreLifecycleObserver observer = new AppPreference$PreferenceStoreLifecycleObserver(this);
        this.preferenceListener = new PreferenceChangeListener(this, 0);
        final SharedPreferences sharedPreferences = context.getSharedPreferences(t_2.a(context), 0);
        i_2.e(sharedPreferences, "getDefaultSharedPreferences(...)");
        this.preferences = sharedPreferences;
        this.loadTrueNorth();
        final boolean currentShowSunriseSunsetValue = this.preferences.getBoolean("show_sunrise_sunset", false);
        if (!i_2.a(this.showSunriseSunset.d(), currentShowSunriseSunsetValue)) {
            this.showSunriseSunset.h(currentShowSunriseSunsetValue);
        }
        this.loadNightMode();
        final String currentMeasurementUnitValue = this.preferences.getString("measurement_unit", "metric");
        if (!i_2.a(this.measurementUnit.d(), currentMeasurementUnitValue)) {
            this.measurementUnit.h(currentMeasurementUnitValue);
        }

        final String currentTemperatureUnitValue = this.preferences.getString("temperature_unit", "celsius");
        if (!i_2.a(this.temperatureUnit.d(), currentTemperatureUnitValue)) {
            this.temperatureUnit.h(currentTemperatureUnitValue);
        }

        this.loadStepCounterSensitivity();

        // The observer is added last, after every value is loaded. Adding an observer to a
        // lifecycle that has already started brings it to the current state at once, so
        // registration can happen inside this call.
        lifecycle.a(observer);
    }

    public final void loadTrueNorth() {
        final boolean currentTrueNorthValue = this.preferences.getBoolean("true_north", false);

        final MutableLiveData trueNorthLiveData = this.trueNorth;

        if (!i_2.a(trueNorthLiveData.d(), currentTrueNorthValue)) {
            trueNorthLiveData.h(currentTrueNorthValue);
        }
    }

    public final void loadNightMode() {
        // With no stored string, the value falls back to NightMode.YES, matching the initial
        // LiveData value.
        final String currentNightModeValue = this.preferences.getString("night_mode", null);
        final NightMode mode;
        if (currentNightModeValue != null) {
            mode = NightModeParser.fromKey(currentNightModeValue);
        } else {
            mode = NightMode.YES;
        }

        final MutableLiveData nightModeLiveData = this.nightMode;
        // Compared by reference, not with equals.
        if (nightModeLiveData.d() != mode) {
            nightModeLiveData.h(mode);
        }
    }

    public final void loadStepCounterSensitivity() {
        // Stored as an int and exposed as a Float: a stored 3 becomes 3.0F, and an unset key gives
        // 2.0F, the initial value. getInt throws ClassCastException if the key holds a non-int
        // value.
        final float currentSensitivityValue = preferences.getInt("step_counter_sensitivity", 2);

        final MutableLiveData stepCounterSensitivityLiveData = stepCounterSensitivity;

        final Float currentSensitivity = (Float) stepCounterSensitivityLiveData.d();
        // The comparison unboxes the Float, so the null check must come first to avoid a
        // NullPointerException.
        if (currentSensitivity == null || currentSensitivity != currentSensitivityValue) {
            stepCounterSensitivityLiveData.h(currentSensitivityValue);
        }
    }
}
