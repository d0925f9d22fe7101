package keum.daniel25.compass;

import app.billing.ActionHandler;
import app.billing.FunctionDelegateObserver;
import app.billing.SettingsPreferenceListener;
import app.billing.SettingsStoreLambda;
import app.billing.TaskDispatcher;
import app.billing.XmlResIds;

import J1.l_2;

import viewmodel.CompassViewModel;

import V3.d_2;
import V3.i_2;
import V3.o_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.a0;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import d.c_2;

import o0.s_2;
import o0.t_2;

/**
 * Preference screen whose categories are adjusted by the "callingFragmentName" argument; click and
 * change handlers are attached in k after inflation. Any preference key missing from the XML is
 * tolerated through null checks.
 */
public final class SettingsFragment extends PreferenceFragmentCompat {
    public final l_2 viewModel;
    public SwitchPreferenceCompat trueNorthPreference;
    public SwitchPreferenceCompat showSunriseSunsetPreference;
    public final c_2 activityResultLauncher;

    public SettingsFragment() {
        final d_2 viewModelClass = o_2.a(CompassViewModel.class);
        // The three SettingsStoreLambda instances differ only by their index argument, and each
        // index selects different behaviour, so keep each index in its position. onResume unwraps
        // this holder with getValue.
        viewModel = new l_2(
                viewModelClass,
                new SettingsStoreLambda(this, 0),
                new SettingsStoreLambda(this, 2),
                new SettingsStoreLambda(this, 1)
        );

        // Activity result launchers must be registered before the fragment is created, which is
        // why this happens in the constructor and not in k.
        activityResultLauncher = registerForActivityResult(new a0(1), new SettingsPreferenceListener(this, 0));
    }

    @Override
    public void k(final String rootKey) {
        final int preference = XmlResIds.preferences;

        final t_2 preferenceManager = u;
        // The preference manager must already exist, as the exception text says; inflation below
        // depends on it.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        } else {
            final Context context = requireContext();
            // This flag is raised before inflation and cleared only after the pending editor is
            // applied; keep both ends paired.
            preferenceManager.d = true;
            final s_2 inflater = new s_2(context, preferenceManager);
            final XmlResourceParser parser = context.getResources().getXml(preference);
            final PreferenceGroup temp;
            try {
                temp = inflater.c(parser);
            } finally {
                // Closing in finally releases the parser even when inflation throws.
                parser.close();
            }
            ((PreferenceScreen)temp).l(preferenceManager);

            final SharedPreferences.Editor editor = (SharedPreferences.Editor) preferenceManager.f;
            if (editor != null) {
                editor.apply();
            }

            preferenceManager.d = false;

            final Preference preferenceTemp;
            // With a rootKey, only a nested PreferenceScreen with that key is accepted. A missing
            // key gives null, which fails instanceof and also throws.
            if (rootKey != null) {
                final Preference rootPreference = temp.z(rootKey);
                if (rootPreference instanceof PreferenceScreen) {
                    preferenceTemp = rootPreference;
                } else {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            } else {
                preferenceTemp = (Preference)temp;
            }

            final PreferenceScreen preferenceScreen = (PreferenceScreen)preferenceTemp;
            final t_2 preferenceManagerRef = u;
            final PreferenceGroup currentPreferenceScreen = (PreferenceScreen)preferenceManagerRef.g;
            // Setting the same screen again does nothing. The previous screen gets o() before it
            // is replaced.
            if (preferenceScreen != currentPreferenceScreen) {
                if (currentPreferenceScreen != null) {
                    currentPreferenceScreen.o();
                }

                preferenceManagerRef.g = preferenceScreen;
                boolean isPreferenceSet = (preferenceScreen != null);
                if (isPreferenceSet) {
                    w = true;
                    if (x) {
                        final Handler handler = z;
                        final boolean hasMessages = handler.hasMessages(1);
                        // The hasMessages check keeps at most one message 1 queued, so repeated
                        // calls don't stack.
                        if (!hasMessages) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                }
            }

            final PreferenceCategory compassCategory = (PreferenceCategory)j("compass_category");
            final PreferenceCategory sunriseSunsetCategory = (PreferenceCategory)j("sunrise_sunset_category");
            final PreferenceCategory temperatureCategory = (PreferenceCategory)j("temperature_category");
            final PreferenceCategory stepCounterSettingsCategory = (PreferenceCategory)j("step_counter_settings_category");

            final Bundle arguments = getArguments();
            // Missing arguments leave callingFragmentName null, and then neither branch below
            // runs.
            final String callingFragmentName = arguments != null ? arguments.getString("callingFragmentName") : null;

            // CompassFragment callers get w() on the step counter category only.
            // StepCounterFragment callers get it on the compass, sunrise/sunset and temperature
            // categories. Any other caller leaves all four categories as inflated.
            if (i_2.a(callingFragmentName, "CompassFragment")) {
                if (stepCounterSettingsCategory != null) {
                    stepCounterSettingsCategory.w();
                }
            } else if (i_2.a(callingFragmentName, "StepCounterFragment")) {
                if (compassCategory != null) compassCategory.w();
                if (sunriseSunsetCategory != null) sunriseSunsetCategory.w();
                if (temperatureCategory != null) temperatureCategory.w();
            }

            final Preference removeAdsDescriptionPreference = j("remove_ads_description");
            if (removeAdsDescriptionPreference != null) {
                // Listener indexes 1 to 6 each select the handling for one preference, so an index
                // must stay with its key.
                removeAdsDescriptionPreference.y = new SettingsPreferenceListener(this, 1);
            }

            trueNorthPreference = (SwitchPreferenceCompat)j("true_north");
            if (trueNorthPreference != null) {
                trueNorthPreference.x = new SettingsPreferenceListener(this, 2);
            }

            showSunriseSunsetPreference = (SwitchPreferenceCompat)j("show_sunrise_sunset");
            if (showSunriseSunsetPreference != null) {
                showSunriseSunsetPreference.x = new SettingsPreferenceListener(this, 3);
            }

            final Preference soundMeterAppPromotionPreference = j("sound_meter_app_promotion");
            if (soundMeterAppPromotionPreference != null) {
                soundMeterAppPromotionPreference.y = new SettingsPreferenceListener(this, 4);
            }

            final Preference flashlightAppPromotionPreference = j("flashlight_app_promotion");
            if (flashlightAppPromotionPreference != null) {
                flashlightAppPromotionPreference.y = new SettingsPreferenceListener(this, 5);
            }

            final Preference aboutAppPreference = j("about_app");
            if (aboutAppPreference != null) {
                aboutAppPreference.y = new SettingsPreferenceListener(this, 6);
            }

            Preference versionPreference = j("version");
            if (versionPreference != null) {
                // TaskDispatcher is assigned before i() is called; keep that order.
                versionPreference.e0 = new TaskDispatcher(0);
                versionPreference.i();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final CompassViewModel viewModel = (CompassViewModel) this.viewModel.getValue();

        // getViewLifecycleOwner throws while the fragment has no view, so this must stay in a
        // callback that runs after the view exists.
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        viewModel.isPremiumUser.e(lifecycleOwner, new FunctionDelegateObserver(1, new ActionHandler(this, 5)));
    }
}
