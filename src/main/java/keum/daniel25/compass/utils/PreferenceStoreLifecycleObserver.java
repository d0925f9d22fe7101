/*
 * Registers AppPreference's listener when the lifecycle is created and unregisters it when
 * destroyed, so preference changes are followed only while the owner lives.
 */
package keum.daniel25.compass.utils;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Ties an AppPreference's change listener to a lifecycle. Register and unregister pass the same
 * listener instance, which unregister needs in order to match it.
 */
final class PreferenceStoreLifecycleObserver implements DefaultLifecycleObserver {
    /**
     * Held strongly, which keeps its listener reachable even though SharedPreferences keeps
     * listeners only weakly.
     */
    public final AppPreference appPreference;

    public PreferenceStoreLifecycleObserver(AppPreference appPreference) {
        this.appPreference = appPreference;
    }

    // Stops listening for preference changes
    @Override
    public void onDestroy(LifecycleOwner owner) {
        appPreference.preferences.unregisterOnSharedPreferenceChangeListener(appPreference.preferenceListener);
    }

    // Starts listening for preference changes
    @Override
    public void onCreate(LifecycleOwner owner) {
        appPreference.preferences.registerOnSharedPreferenceChangeListener(appPreference.preferenceListener);
    }
}
