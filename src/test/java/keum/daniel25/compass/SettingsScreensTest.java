/*
 * Drives Settings, the app-promotion screen and End from the digital compass, and observes through
 * Robolectric shadows what Android would do: permission requests, started activities, dialogs and
 * main-looper work. The helpers settings and end navigate and return the resulting screen. The
 * helper answer replies to the last permission request and drains the looper, so view-model and
 * toolbar updates land before the assertions. Every test opens its own MainActivity.
 */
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

/** Settings, app promotion and End (user guide) screens, reached from the digital compass's menu and user-guide button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * assertArrayEquals compares element by element, so requests must list fine location before
     * coarse.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** The digital compass's Settings menu item. */
    private static PreferenceFragmentCompat settings(MainActivity main) {
        CompassScreens.tapMenu(main, IdResources.action_settings);
        // The cast succeeds only if the menu tap really reached a preference screen.
        return (PreferenceFragmentCompat) CompassScreens.screen(main);
    }

    /** The digital compass's user-guide button. */
    private static View end(MainActivity main) {
        CompassScreens.tapRow(main, IdResources.userGuideButton);
        // requireView throws IllegalStateException if the current fragment has no view, so a
        // failed navigation surfaces here.
        return CompassScreens.screen(main).requireView();
    }

    /**
     * Replays a reply to the activity's most recent permission request, giving the same result to
     * two permissions to match LOCATION's length. Calling onRequestPermissionsResult directly
     * stands in for the system dialog, which Robolectric does not show. The looper is then idled,
     * so work posted by the callback has run before the caller asserts.
     */
    private static void answer(MainActivity main, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result, result});
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void trueNorthAsksForTheLocationAndSetsTheToolbarLabel() {
        MainActivity main = CompassScreens.open(IdResources.menu_digital_compass);
        Preference trueNorth = settings(main).findPreference("true_north");
        // The screen starts at magnetic north, and nothing has been requested before the click.
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
        assertNull(shadowOf(main).getLastRequestedPermission());
        trueNorth.performClick();
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The request alone leaves the label unchanged; only a granted answer changes it.
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
        // The shadow grant makes any permission check after the answer agree with it. The answer
        // itself only delivers the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals("True north", main.getToolbarTextView().getText().toString());
        assertEquals(Boolean.TRUE, main.getMainViewModel().trueNorthEnabled.getValue());
        // A second click on the enabled preference returns the label to magnetic north once the
        // looper has run.
        trueNorth.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Magnetic north", main.getToolbarTextView().getText().toString());
    }

    @Test
    public void nightModeIsAppliedAtOnce() {
        ListPreference nightMode = settings(CompassScreens.open(IdResources.menu_digital_compass)).findPreference("night_mode");
        // callChangeListener runs the preference's listener as a user choice would, and its true
        // return means the value is accepted. setValue does not call listeners, so both calls are
        // needed.
        assertTrue(nightMode.callChangeListener("no"));
        nightMode.setValue("no");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void versionAboutAndRemoveAdsEntries() {
        MainActivity main = CompassScreens.open(IdResources.menu_digital_compass);
        PreferenceFragmentCompat settings = settings(main);
        // The expected summary is a fixed string, so it must be updated with whatever the summary
        // is built from.
        assertEquals("1.4.0", settings.findPreference("version").getSummary().toString());
        settings.findPreference("about_app").performClick();
        // About shares through a chooser. The ACTION_SEND intent it wraps is unwrapped from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Compass: https://play.google.com/store/apps/details?id=keum.daniel25.compass", share.getStringExtra(Intent.EXTRA_TEXT));
        settings.findPreference("remove_ads_description").performClick();
        // The remove-ads dialog is recognised by containing the dialog_price view.
        assertNotNull("premium dialog", ShadowDialog.getLatestDialog().findViewById(IdResources.dialog_price));
    }

    @Test
    public void promotionShowsItsArgumentsAndOpensTheStorePage() {
        MainActivity main = CompassScreens.open(IdResources.menu_digital_compass);
        settings(main).findPreference("sound_meter_app_promotion").performClick();
        CompassScreens.idle();
        assertEquals(IdResources.AppPromotionFragment, CompassScreens.currentDestination(main));
        View promotion = CompassScreens.screen(main).requireView();
        // The title, description and both images must match the sound-meter app's resources.
        // Images are compared by the drawable resource id the shadow records.
        assertEquals(main.getString(StringResIds.sound_meter_app_title), ((TextView) promotion.findViewById(IdResources.titleTextView)).getText().toString());
        assertEquals(main.getString(StringResIds.sound_meter_app_intro), ((TextView) promotion.findViewById(IdResources.descriptionTextView)).getText().toString());
        assertEquals(DrawableIds.sound_meter_app_icon, shadowOf(((ImageView) promotion.findViewById(IdResources.iconImageView)).getDrawable()).getCreatedFromResId());
        assertEquals(DrawableIds.sound_meter_app_image, shadowOf(((ImageView) promotion.findViewById(IdResources.appImageView)).getDrawable()).getCreatedFromResId());
        // With activity checks on, starting an intent that no installed activity resolves throws
        // ActivityNotFoundException. The test expects the click to absorb that and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        promotion.findViewById(IdResources.positiveButton).performClick();
        assertNull("no store app: nothing opens", shadowOf(main).getNextStartedActivity());
        // With checks off every started intent is recorded, so the store intent can be inspected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        promotion.findViewById(IdResources.positiveButton).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent is pinned to the Play Store package, with the promoted app's web page as its
        // data.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.soundmeter", store.getDataString());
    }

    @Test
    public void endScreenAsksForTheLocationGoesBackAndOffersRemoveAds() {
        MainActivity main = CompassScreens.open(IdResources.menu_digital_compass);
        // Only hour and minute are set, and the expected "Sunrise 6:05" shows the hour without a
        // leading zero.
        Calendar sunrise = Calendar.getInstance();
        sunrise.set(Calendar.HOUR_OF_DAY, 6);
        sunrise.set(Calendar.MINUTE, 5);
        // Both times are set on the shared view model before End opens.
        main.getMainViewModel().sunsetTime.setValue(Calendar.getInstance());
        main.getMainViewModel().sunriseTime.setValue(sunrise);
        View end = end(main);
        assertEquals("Sunrise 6:05", ((TextView) end.findViewById(IdResources.sunriseTextView)).getText().toString());
        end.findViewById(IdResources.mapButtonInfo).performClick();
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The first answer is a denial, which must show a dialog carrying the permission-denied
        // message.
        answer(main, PackageManager.PERMISSION_DENIED);
        TextView denied = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(StringResIds.permission_denied_message), denied.getText().toString());
        // The second click asks again. answer then replies to this newer request, because it reads
        // the latest one.
        end.findViewById(IdResources.mapButtonInfo).performClick();
        answer(main, PackageManager.PERMISSION_GRANTED);
        assertEquals(Boolean.TRUE, main.getMainViewModel().locationPermissionGranted.getValue());
        end.findViewById(IdResources.removeAdsButton).performClick();
        assertNotNull("premium dialog", ShadowDialog.getLatestDialog().findViewById(IdResources.dialog_price));
        // The back button leaves End for the digital compass. Idling lets that navigation finish
        // before the destination is read.
        end.findViewById(IdResources.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IdResources.DigitalCompassFragment, CompassScreens.currentDestination(main));
    }

    @Test
    public void endScreenDimsRemoveAdsOnceRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes the flag before the screen opens, so End sees the ads-removed state when
        // it is created.
        context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE).edit().putBoolean("is_ads_removed", true).commit();
        View removeAds = end(CompassScreens.open(IdResources.menu_digital_compass)).findViewById(IdResources.removeAdsButton);
        assertFalse(removeAds.isEnabled());
        // A small delta is used because alpha is a float.
        assertEquals(0.5f, removeAds.getAlpha(), 0.001f);
    }
}
