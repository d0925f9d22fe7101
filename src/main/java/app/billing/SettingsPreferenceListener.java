/*
 * Serves the settings screen in three roles, and kind decides which one an instance plays. It is
 * the click listener for the remove-ads entry, two promotion entries and the share entry. It is
 * the change listener that guards the two location-dependent switches. It is the callback for the
 * permission request that this guard launches. onPreferenceChange stores the pending preference
 * key in the CompassViewModel before it launches the request, and onActivityResult reads that key
 * back to turn on the matching switch, so the two must run in that order.
 */
package app.billing;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Gravity;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import java.util.Map;
import java.util.Set;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import keum.daniel25.compass.CompassUtils;
import keum.daniel25.compass.CompassViewModel;
import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;
import keum.daniel25.compass.SettingsFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles clicks on settings entries (remove ads, app promotions, sharing) and the result
 * of the permission request started from the settings screen.
 */
public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener, ActivityResultCallback {
    /**
     * For clicks, kind 1 is remove ads, 4 and 5 open promotion screens and any other kind shares
     * the app. For changes, only kinds 2 and 3 are checked.
     */
    public final int kind;

    public SettingsPreferenceListener(SettingsFragment settingsFragment, int kind) {
        this.kind = kind;
        this.fragment = settingsFragment;
    }

    public final SettingsFragment fragment;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        View view;
        String message;
        switch (kind) {
            case 1: // remove ads
                // When ads are already removed, a long centred snackbar is the only response and
                // no purchase flow starts.
                if (MyApplication.adsRemoved) {
                    view = fragment.requireView();
                    message = ContextCompat.getString(fragment.requireContext(), StringResIds.ads_already_removed_message);
                    CompassUtils.showMessage(view, message, Snackbar.LENGTH_LONG, Gravity.CENTER);
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // The premium dialog lives on MainActivity. With any other host, or with none,
                    // the click does nothing more than return true.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showPremiumDialog();
                    }
                }
                break;
            case 4: // sound meter app promo card
                // The directions carry the icon, title, intro and image resource IDs, plus the
                // store listing address, into the promotion screen's arguments.
                NavController soundMeterNavController = FragmentKt.findNavController(fragment);
                int soundMeterIcon = DrawableIds.sound_meter_app_icon;
                int soundMeterTitle = StringResIds.sound_meter_app_title;
                int soundMeterIntro = StringResIds.sound_meter_app_intro;
                int soundMeterImage = DrawableIds.sound_meter_app_image;
                String soundMeterUrl = "https://play.google.com/store/apps/details?id=com.example.soundmeter";
                SettingsToAppPromotionDirections soundMeterDirections = new SettingsToAppPromotionDirections(soundMeterIcon, soundMeterTitle, soundMeterIntro, soundMeterImage, soundMeterUrl);
                soundMeterNavController.navigate(soundMeterDirections);
                break;
            case 5: // flashlight app promo card
                // Same steps as the sound meter case, with the flashlight resources and address.
                NavController flashlightNavController = FragmentKt.findNavController(fragment);
                int flashlightIcon = DrawableIds.flashlight_app_icon;
                int flashlightTitle = StringResIds.flashlight_app_title;
                int flashlightIntro = StringResIds.flashlight_app_intro;
                int flashlightImage = DrawableIds.flashlight_app_promo_img;
                String flashlightUrl = "https://play.google.com/store/apps/details?id=com.example.flashlight";
                SettingsToAppPromotionDirections flashlightDirections = new SettingsToAppPromotionDirections(flashlightIcon, flashlightTitle, flashlightIntro, flashlightImage, flashlightUrl);
                flashlightNavController.navigate(flashlightDirections);
                break;
            default: // share the app link
                Intent shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");
                // The shared text is the app name, a colon and a store listing address that ends
                // in this app's package name. The link therefore follows whatever package the
                // build is installed under.
                message = fragment.getString(StringResIds.app_name) +
                        ": https://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName();
                shareIntent.putExtra("android.intent.extra.TEXT", message);
                shareIntent.setType("text/plain");
                fragment.startActivity(Intent.createChooser(shareIntent, null));
                break;
        }
        return true;
    }

    /**
     * kinds 2 (true_north) and 3 (show_sunrise_sunset) need the location. Switching one on while
     * no location permission is held asks for it and leaves the switch off; onActivityResult turns
     * it on once granted. Any other change is accepted as it is.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Holding either fine or coarse permission is enough. The key goes into the view model
        // first because the result callback receives only the permission map. Example: kind 3 with
        // newValue true and neither permission granted stores the key, launches the request for
        // both and returns false.
        if ((kind == 2 || kind == 3) && Boolean.TRUE.equals(newValue)
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ((CompassViewModel) fragment.viewModel.getValue()).pendingKey = preference.getKey();
            fragment.activityResultLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The keys are permission names and the values are their granted flags.
        Map permissions = (Map) obj;
        // An empty map skips the denial check and carries on as if every permission was granted.
        if (!permissions.isEmpty()) {
            for (Map.Entry element : (Set<Map.Entry>) permissions.entrySet()) {
                // One denied entry is enough to show the alert and stop. For example, {fine:
                // false, coarse: true} shows the alert, leaves the switch off and does not set the
                // granted flag.
                if (!(Boolean) element.getValue()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme);
                    builder.setMessage(StringResIds.permission_denied_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                    return;
                }
            }
        }
        // The key stored by onPreferenceChange decides which switch to turn on. A null key or any
        // other key turns on neither switch, yet locationPermissionGranted is still set to true at
        // the end whenever no entry was denied.
        String key = ((CompassViewModel) fragment.viewModel.getValue()).pendingKey;
        if (Intrinsics.areEqual(key, "true_north")) {
            TwoStatePreference trueNorthPreference = fragment.trueNorthPreference;
            if (trueNorthPreference != null) {
                trueNorthPreference.setChecked(true);
            }
        } else if (Intrinsics.areEqual(key, "show_sunrise_sunset")) {
            TwoStatePreference showSunriseSunsetPreference = fragment.showSunriseSunsetPreference;
            if (showSunriseSunsetPreference != null) {
                showSunriseSunsetPreference.setChecked(true);
            }
        }
        ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
    }
}
