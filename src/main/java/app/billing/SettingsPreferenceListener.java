package app.billing;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import java.util.Map;
import java.util.Set;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
     * kind 1 handles remove ads and 4 and 5 open app promotions. Any other value, including 0, 2
     * and 3, shares the app link.
     */
    public final int kind;

    public SettingsPreferenceListener(SettingsFragment settingsfragment, int i) {
        this.kind = i;
        this.fragment = settingsfragment;
    }

    public final SettingsFragment fragment;

    @Override
    public boolean onPreferenceClick(Preference preference) {
        View view;
        String s;
        switch (kind) {
            case 1: // remove ads
                // When ads are already removed, only a message is shown. Otherwise the premium
                // dialog opens only if the host is a MainActivity; under any other activity the
                // click does nothing.
                if (MyApplication.adsRemoved) {
                    view = fragment.requireView();
                    s = ContextCompat.getString(fragment.requireContext(), StringResIds.ads_already_removed_message);
                    CompassUtils.showMessage(view, s, 0, 17);
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        mainActivity.showPremiumDialog();
                    }
                }
                break;
            case 4: // sound meter app promo card
                NavController navController1 = FragmentKt.findNavController(fragment);
                int i = DrawableIds.sound_meter_app_icon;
                int i2 = StringResIds.sound_meter_app_title;
                int i3 = StringResIds.sound_meter_app_intro;
                int i4 = DrawableIds.sound_meter_app_image;
                String string2 = "https://play.google.com/store/apps/details?id=com.example.soundmeter";
                // Argument order is icon, title, description, image and URL. All four ints are
                // resource ids, so swapping two still compiles but shows the wrong resources.
                SettingsToAppPromotionDirections navDirections1 = new SettingsToAppPromotionDirections(i, i2, i3, i4, string2);
                navController1.navigate(navDirections1);
                break;
            case 5: // flashlight app promo card
                NavController navController2 = FragmentKt.findNavController(fragment);
                int j = DrawableIds.flashlight_app_icon;
                int k = StringResIds.flashlight_app_title;
                int l = StringResIds.flashlight_app_intro;
                int l2 = DrawableIds.flashlight_app_promo_img;
                String string = "https://play.google.com/store/apps/details?id=com.example.flashlight";
                SettingsToAppPromotionDirections navDirections = new SettingsToAppPromotionDirections(j, k, l, l2, string);
                navController2.navigate(navDirections);
                break;
            default: // share the app link
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.SEND");
                s = fragment.getString(StringResIds.app_name) +
                        ": https://play.google.com/store/apps/details?id=" + fragment.requireContext().getPackageName();
                intent2.putExtra("android.intent.extra.TEXT", s);
                intent2.setType("text/plain");
                // A chooser is shown every time, even when only one app accepts text/plain.
                fragment.startActivity(Intent.createChooser(intent2, null));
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
        if ((kind == 2 || kind == 3) && Boolean.TRUE.equals(newValue)
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            ((CompassViewModel) fragment.viewModel.getValue()).pendingKey = preference.getKey();
            fragment.activityResultLauncher.launch(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result maps each requested permission to whether it was granted. An empty map skips
        // the loop and is handled as if everything had been granted.
        Map permissions = (Map) obj;
        if (!permissions.isEmpty()) {
            for (Map.Entry element : (Set<Map.Entry>) permissions.entrySet()) {
                // The first denial shows a single dialog and returns, before any switch is turned
                // on or the trigger fires.
                if (!(Boolean) element.getValue()) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme);
                    builder.setMessage(StringResIds.permission_denied_message);
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.show();
                    return;
                }
            }
        }
        String key = ((CompassViewModel) fragment.viewModel.getValue()).pendingKey;
        // pendingKey names the switch that asked for permission. Only "true_north" and
        // "show_sunrise_sunset" are turned on here; any other key, or null, leaves the switches
        // alone. The trigger is still set to true on every path that gets past the denial check.
        if (Intrinsics.areEqual(key, "true_north")) {
            TwoStatePreference twoStatePreference2 = fragment.trueNorthPreference;
            if (twoStatePreference2 != null) {
                twoStatePreference2.setChecked(true);
            }
        } else if (Intrinsics.areEqual(key, "show_sunrise_sunset")) {
            TwoStatePreference twoStatePreference = fragment.showSunriseSunsetPreference;
            if (twoStatePreference != null) {
                twoStatePreference.setChecked(true);
            }
        }
        ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
    }
}
