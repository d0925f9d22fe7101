/*
 * Builds the settings screen from an XML preference resource and shapes it for the fragment that
 * opened it. The callingFragmentName argument decides which categories stay visible, and handlers
 * are attached to the preferences found by key. The kind number given to each
 * SettingsPreferenceListener is what tells its handlers apart. The shared CompassViewModel is
 * resolved lazily and first read in onResume, where adsRemoved is observed for the life of the
 * view.
 */
package keum.daniel25.compass;

import app.billing.ActionHandler;
import app.billing.FunctionDelegateObserver;
import app.billing.SettingsPreferenceListener;
import app.billing.SettingsStoreLambda;
import app.billing.TaskDispatcher;
import app.billing.XmlResIds;

import androidx.lifecycle.ViewModelLazy;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import androidx.activity.result.ActivityResultLauncher;

import androidx.preference.PreferenceManager;

/**
 * Preference screen whose categories are adjusted by the "callingFragmentName" argument; click and
 * change handlers are attached in onCreatePreferences after inflation. Any preference key missing from the XML is
 * tolerated through null checks.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    public final ViewModelLazy viewModel;
    public SwitchPreferenceCompat trueNorthPreference;
    public SwitchPreferenceCompat showSunriseSunsetPreference;
    /**
     * Receives the grant results of a multiple-permission request through
     * SettingsPreferenceListener kind 0; no call in this class launches it.
     */
    public final ActivityResultLauncher activityResultLauncher;

    public SettingsFragment() {
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(CompassViewModel.class);
        // ViewModelLazy takes the store, factory and extras producers in that order, so
        // SettingsStoreLambda kind 0 supplies the store, kind 2 the factory and kind 1 the
        // creation extras.
        viewModel = new ViewModelLazy(
                viewModelClass,
                new SettingsStoreLambda(this, 0),
                new SettingsStoreLambda(this, 2),
                new SettingsStoreLambda(this, 1)
        );

        // Activity result launchers must be registered before the fragment is created, which is
        // why this happens in the constructor and not in onCreatePreferences.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new SettingsPreferenceListener(this, 0));
    }

    @Override
    public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
        final int preference = XmlResIds.preferences;

        final PreferenceManager preferenceManager = getPreferenceManager();
        // setPreferencesFromResource needs the manager that the base class sets up in onCreate, so
        // without one this stops with a RuntimeException before any inflation.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            final Context context = requireContext();
            // Inflation must come before every findPreference call below; until the hierarchy is
            // set, each lookup returns null and no handler gets attached.
            setPreferencesFromResource(preference, rootKey);

            final PreferenceCategory compassCategory = findPreference("compass_category");
            final PreferenceCategory sunriseSunsetCategory = findPreference("sunrise_sunset_category");
            final PreferenceCategory temperatureCategory = findPreference("temperature_category");
            final PreferenceCategory stepCounterSettingsCategory = findPreference("step_counter_settings_category");

            final Bundle arguments = getArguments();
            // Missing arguments or a missing key give null, and Intrinsics.areEqual compares null
            // without throwing, so such a caller reaches the case that hides nothing.
            final String callingFragmentName = arguments != null ? arguments.getString("callingFragmentName") : null;

            // CompassFragment callers hide the step counter category only.
            // StepCounterFragment callers hide the compass, sunrise/sunset and temperature
            // categories. Any other caller leaves all four categories as inflated.
            if (Intrinsics.areEqual(callingFragmentName, "CompassFragment")) {
                if (stepCounterSettingsCategory != null) {
                    stepCounterSettingsCategory.setVisible(false);
                }
            } else if (Intrinsics.areEqual(callingFragmentName, "StepCounterFragment")) {
                if (compassCategory != null) compassCategory.setVisible(false);
                if (sunriseSunsetCategory != null) sunriseSunsetCategory.setVisible(false);
                if (temperatureCategory != null) temperatureCategory.setVisible(false);
            }

            final Preference removeAdsDescriptionPreference = findPreference("remove_ads_description");
            if (removeAdsDescriptionPreference != null) {
                // Kinds 1, 4, 5 and 6 go to click handlers and kinds 2 and 3 to change handlers;
                // each number must stay paired with its key.
                removeAdsDescriptionPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 1));
            }

            // Kept in a field rather than a local; it stays null when the XML has no true_north
            // key, so later readers must check it.
            trueNorthPreference = findPreference("true_north");
            if (trueNorthPreference != null) {
                trueNorthPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 2));
            }

            showSunriseSunsetPreference = findPreference("show_sunrise_sunset");
            if (showSunriseSunsetPreference != null) {
                showSunriseSunsetPreference.setOnPreferenceChangeListener(new SettingsPreferenceListener(this, 3));
            }

            final Preference soundMeterAppPromotionPreference = findPreference("sound_meter_app_promotion");
            if (soundMeterAppPromotionPreference != null) {
                soundMeterAppPromotionPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 4));
            }

            final Preference flashlightAppPromotionPreference = findPreference("flashlight_app_promotion");
            if (flashlightAppPromotionPreference != null) {
                flashlightAppPromotionPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 5));
            }

            final Preference aboutAppPreference = findPreference("about_app");
            if (aboutAppPreference != null) {
                aboutAppPreference.setOnPreferenceClickListener(new SettingsPreferenceListener(this, 6));
            }

            Preference versionPreference = findPreference("version");
            if (versionPreference != null) {
                // A summary provider is asked for text each time the preference is bound, so the
                // shown summary comes from TaskDispatcher kind 0.
                versionPreference.setSummaryProvider(new TaskDispatcher(0));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final CompassViewModel viewModel = (CompassViewModel) this.viewModel.getValue();

        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Tying the observer to the view lifecycle means LiveData delivers adsRemoved only while
        // the view is started, hands over the current value on attach, and drops the observer when
        // the view is destroyed.
        viewModel.adsRemoved.observe(lifecycleOwner, new FunctionDelegateObserver(1, new ActionHandler(this, 5)));
    }
}
