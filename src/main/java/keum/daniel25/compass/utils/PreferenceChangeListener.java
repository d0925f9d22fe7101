/*
 * Reacts to SharedPreferences changes for two different owners. For an AppPreference target, a
 * change to one of five known keys rereads that key into its LiveData, and other keys are ignored.
 * For an AppMeasurementImpl target, a change to a TCF key logs a line and schedules the target's
 * tcfTask; a config flag decides whether three keys or only IABTCF_TCString count.
 */
package keum.daniel25.compass.utils;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Objects;

import measurement.AppMeasurementImpl;
import measurement.Flags;
import measurement.MeasurementHost;
import measurement.ScheduledTask;

import kotlin.jvm.internal.Intrinsics;

/**
 * One listener class for two targets, chosen by kind. Kind 0 expects an AppPreference; any other
 * kind expects an AppMeasurementImpl and fails the cast otherwise.
 */
public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Object target;
    public final int kind;

    public PreferenceChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
                // The platform passes a null key after the file is cleared; that case reloads
                // nothing.
                if (key != null) {
                    // Each hash case is confirmed with equals before acting, so a different key
                    // with a colliding hash falls out through break.
                    switch (key.hashCode()) {
                        case -1193394412:
                            if (!key.equals("true_north")) break;
                            ((AppPreference) target).loadTrueNorth();
                            break;

                        case -601793174:
                            if (!key.equals("night_mode")) break;
                            ((AppPreference) target).loadNightMode();
                            break;

                        case -214700311:
                            if (!key.equals("step_counter_sensitivity")) break;
                            ((AppPreference) target).loadStepCounterSensitivity();
                            break;

                        // The two unit keys are reloaded inline with the same compare-then-set
                        // rule as AppPreference and the same fallbacks, celsius and metric.
                        case -26602129:
                            if (!key.equals("temperature_unit")) break;
                            String temperatureUnit = ((AppPreference) target).preferences.getString("temperature_unit", "celsius");
                            MutableLiveData liveData = ((AppPreference) target).temperatureUnit;
                            if (!Intrinsics.areEqual(liveData.getValue(), temperatureUnit)) {
                                liveData.setValue(temperatureUnit);
                            }
                            break;

                        case 249474087:
                            if (!key.equals("measurement_unit")) break;
                            String measurementUnit = ((AppPreference) target).preferences.getString("measurement_unit", "metric");
                            liveData = ((AppPreference) target).measurementUnit;
                            if (!Intrinsics.areEqual(liveData.getValue(), measurementUnit)) {
                                liveData.setValue(measurementUnit);
                            }
                            break;
                    }
                }
                break;

            default:
                AppMeasurementImpl appMeasurementImpl = (AppMeasurementImpl) target;

                MeasurementHost appMeasurementService = (MeasurementHost) appMeasurementImpl.service;
                // With the flag set, TCString, gdprApplies and EnableAdvertiserConsentMode all
                // trigger the task; without it only TCString does.
                if (appMeasurementService.config.getBoolean(null, Flags.TCF_ALL_KEYS_LISTENED)) {
                    if (Objects.equals(key, "IABTCF_TCString")
                            || Objects.equals(key, "IABTCF_gdprApplies")
                            || Objects.equals(key, "IABTCF_EnableAdvertiserConsentMode")) {
                        MeasurementHost.checkState(appMeasurementService.state);
                        // The log text names TCString even when gdprApplies or
                        // EnableAdvertiserConsentMode triggered it.
                        appMeasurementService.state.sinkG.logName("IABTCF_TCString change picked up in listener.");
                        ScheduledTask scheduledTask = appMeasurementImpl.tcfTask;
                        // Preconditions.checkNotNull throws NullPointerException if tcfTask has
                        // not been set yet.
                        Preconditions.checkNotNull(scheduledTask);
                        scheduledTask.schedule(500L);
                    }

                    // Returning here skips the TCString-only check below, so one change never
                    // schedules the task twice.
                    return;
                }

                if (Objects.equals(key, "IABTCF_TCString")) {
                    MeasurementHost.checkState(appMeasurementService.state);
                    appMeasurementService.state.sinkG.logName("IABTCF_TCString change picked up in listener.");
                    ScheduledTask scheduledTask = appMeasurementImpl.tcfTask;
                    Preconditions.checkNotNull(scheduledTask);
                    scheduledTask.schedule(500L);
                }

                break;
        }
    }
}
