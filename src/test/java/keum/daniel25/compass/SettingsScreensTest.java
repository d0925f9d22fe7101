package keum.daniel25.compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.billing.DrawableIds;
import app.billing.IdResources;
import app.billing.StringResIds;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Settings, app promotion and End (user guide) screens, opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Fires the nav graph's action from the screen that owns it (that screen's menu or button). */
    private static Fragment open(MainActivity main, int from, int action) {
        NavController nav = navController(main);
        NavAction navAction = nav.getGraph().findNode(from).getAction(action);
        nav.navigate(navAction.getDestinationId(), navAction.getDefaultArguments());
        return shown(main);
    }

    private static NavController navController(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(IdResources.nav_host_fragment_content_main)).getNavController();
    }

    private static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(IdResources.nav_host_fragment_content_main)).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static PreferenceFragmentCompat settingsFrom(MainActivity main, int from, int action) {
        return (PreferenceFragmentCompat) open(main, from, action);
    }

    private static void answer(MainActivity main, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesFollowTheCallingScreen() {
        MainActivity main = AppStart.launch();
        PreferenceFragmentCompat fromCompass = settingsFrom(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_SettingsFragment);
        assertTrue(fromCompass.findPreference("compass_category").isVisible());
        assertFalse(fromCompass.findPreference("step_counter_settings_category").isVisible());
        PreferenceFragmentCompat fromSteps = settingsFrom(main, IdResources.StepCounterFragment, IdResources.action_StepCounterFragment_to_SettingsFragment);
        for (String key : new String[] {"compass_category", "sunrise_sunset_category", "temperature_category"}) {
            assertFalse(key, fromSteps.findPreference(key).isVisible());
        }
        assertTrue(fromSteps.findPreference("step_counter_settings_category").isVisible());
    }

    @Test
    public void trueNorthAsksForTheLocationAndSetsTheToolbarLabel() {
        MainActivity main = AppStart.launch();
        PreferenceFragmentCompat settings = settingsFrom(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_SettingsFragment);
        Preference trueNorth = settings.findPreference("true_north");
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
        trueNorth.performClick();
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("True north", main.getToolbarTextView().getText().toString());
        assertEquals(Boolean.TRUE, main.getMainViewModel().trueNorthEnabled.getValue());
        trueNorth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
    }

    @Test
    public void nightModeIsAppliedAtOnce() {
        MainActivity main = AppStart.launch();
        ListPreference nightMode = settingsFrom(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_SettingsFragment).findPreference("night_mode");
        assertTrue(nightMode.callChangeListener("no"));
        nightMode.setValue("no");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void versionAboutAndRemoveAdsEntries() {
        MainActivity main = AppStart.launch();
        PreferenceFragmentCompat settings = settingsFrom(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_SettingsFragment);
        assertEquals("1.4.0", settings.findPreference("version").getSummary().toString());
        settings.findPreference("about_app").performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Compass: https://play.google.com/store/apps/details?id=keum.daniel25.compass", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findPreference("remove_ads_description").performClick();
        assertNotNull("premium dialog", ShadowDialog.getLatestDialog().findViewById(IdResources.dialog_price));
    }

    @Test
    public void promotionShowsItsArgumentsAndOpensTheStorePage() {
        MainActivity main = AppStart.launch();
        settingsFrom(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_SettingsFragment).findPreference("sound_meter_app_promotion").performClick();
        View promotion = shown(main).requireView();
        assertEquals(IdResources.AppPromotionFragment, navController(main).getCurrentDestination().getId());
        assertEquals(main.getString(StringResIds.sound_meter_app_title), ((TextView) promotion.findViewById(IdResources.titleTextView)).getText().toString());
        assertEquals(main.getString(StringResIds.sound_meter_app_intro), ((TextView) promotion.findViewById(IdResources.descriptionTextView)).getText().toString());
        assertEquals(DrawableIds.sound_meter_app_icon, shadowOf(((ImageView) promotion.findViewById(IdResources.iconImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(DrawableIds.sound_meter_app_image, shadowOf(((ImageView) promotion.findViewById(IdResources.appImageView)).getDrawable()).getCreatedFromResId());
        promotion.findViewById(IdResources.positiveButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.soundmeter", store.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        promotion.findViewById(IdResources.positiveButton).performClick();
        assertNull("no store and no browser: nothing starts, nothing crashes", shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void endScreenAsksForTheLocationGoesBackAndOffersRemoveAds() {
        MainActivity main = AppStart.launch();
        Calendar sunrise = Calendar.getInstance();
        sunrise.set(Calendar.HOUR_OF_DAY, 6);
        sunrise.set(Calendar.MINUTE, 5);
        main.getMainViewModel().sunsetTime.setValue(Calendar.getInstance());
        main.getMainViewModel().sunriseTime.setValue(sunrise);
        View end = open(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_EndFragment).requireView();
        assertEquals("Sunrise 6:05", ((TextView) end.findViewById(IdResources.sunriseTextView)).getText().toString());
        end.findViewById(IdResources.mapButtonInfo).performClick();
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        answer(main, PackageManager.PERMISSION_DENIED);
        assertNotNull("permission denied dialog", ShadowDialog.getLatestDialog().findViewById(android.R.id.message));
        end.findViewById(IdResources.mapButtonInfo).performClick();
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(Boolean.TRUE, main.getMainViewModel().locationPermissionGranted.getValue());
        end.findViewById(IdResources.removeAdsButton).performClick();
        assertNotNull("premium dialog", ShadowDialog.getLatestDialog().findViewById(IdResources.dialog_price));
        end.findViewById(IdResources.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IdResources.HomeFragment, navController(main).getCurrentDestination().getId());
    }

    @Test
    public void endScreenDimsRemoveAdsOnceRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE).edit().putBoolean("is_ads_removed", true).commit();
        MainActivity main = AppStart.launch();
        View removeAds = open(main, IdResources.DigitalCompassFragment, IdResources.action_DigitalCompassFragment_to_EndFragment).requireView().findViewById(IdResources.removeAdsButton);
        assertFalse(removeAds.isEnabled());
        assertEquals(0.5f, removeAds.getAlpha(), 0.001f);
    }
}
