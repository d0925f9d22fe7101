/*
 * Robolectric tests of the digital compass screen, driven end to end through the CompassScreens
 * helpers. Sensor readings and location fixes go in. The tests then check what comes out: texts,
 * DigitalCompassView fields, the view model, dialogs, the clipboard, started intents and the torch
 * state. FedGeocoder is installed as a shadow and holds the addresses the tests register with
 * address(). Weather texts are compared against WeatherServer's values for the place over the time
 * window of the request.
 */
package keum.daniel25.compass;

import static keum.daniel25.compass.CompassScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.color.MaterialColors;

import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import keum.daniel25.compass.view.DigitalCompassView;

import standin.weather.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The digital compass screen, opened from Home's digital compass row. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class DigitalCompassTest {

    private static MainActivity openWithSensors() {
        // The sensors are added before open so the screen finds them when it starts; the
        // missing-sensor test opens without them.
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE);
        MainActivity main = open(R.id.menu_digital_compass);
        assertEquals(R.id.DigitalCompassFragment, currentDestination(main));
        return main;
    }

    @Test
    public void headingAndDirectionFromTheRotationVectorAndTrueNorthAddsTheDeclination() {
        MainActivity main = openWithSensors();
        assertEquals("no sensor error", 0, sensorErrorDialogs(main));
        DigitalCompassView compass = main.findViewById(R.id.compass);

        // Heading 90 is a flat device turned 90° clockwise; the view shows the rounded degrees and
        // the east name.
        heading(90f);
        assertEquals("90°", compass.azimuthText);
        assertEquals(main.getString(R.string.east), compass.directionText);

        setting("true_north", true);
        // The fix supplies the place for the declination, and the heading is sent again after it
        // so that the new reading is corrected.
        locate(main, 61.2181, -149.9003, 30.0);
        heading(90f);
        float declination = new GeomagneticField(61.2181f, -149.9003f, 30f, System.currentTimeMillis()).getDeclination();
        assertTrue("Anchorage has an east declination", declination > 10f);
        // With true north on, the shown heading is the magnetic heading plus the declination; a
        // declination of 14.5, for instance, gives 104.5, shown as 105°.
        assertEquals(90f + declination, viewModel(main).azimuth.getValue().degrees, 0.05f);
        assertEquals(Math.round(90f + declination) + "°", compass.azimuthText);
        assertEquals(Boolean.TRUE, viewModel(main).trueNorthActive.getValue());
    }

    @Test
    public void missingHeadingSensorsShowTheErrorDialog() {
        MainActivity main = open(R.id.menu_digital_compass);
        // With no sensors added, the count is two, one for each missing heading sensor.
        assertEquals("one dialog for each missing sensor", 2, sensorErrorDialogs(main));
    }

    @Test
    public void missingBarometerShowsNoErrorAndThePressureComesWithTheWeather() {
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD);
        MainActivity main = open(R.id.menu_digital_compass);
        assertEquals(0, sensorErrorDialogs(main));
        assertEquals(Boolean.FALSE, viewModel(main).hasPressureSensor.getValue());
        // Taken before the fix so that the time window covers the moment the weather request is
        // made.
        Instant since = Instant.now();
        locate(main, 37.5665, 126.9780, 38.0);
        // The weather arrives from another thread, so waitFor keeps idling the looper until the
        // text ends in hPa.
        waitFor("weather pressure", () -> text(main, R.id.pressure_text).endsWith("hPa"));
        assertWeatherText(main, R.id.pressure_text, since, t -> WeatherServer.pressureAt(37.5665, 126.978, t), "%.0fhPa");
    }

    @Test
    public void locationShowsCoordinatesAddressAltitudeWeatherAndBarometerInTheChosenUnits() {
        address("04524", "Seoul", "Sejong-daero 110, Jung-gu, Seoul");
        MainActivity main = openWithSensors();
        // The barometer's 1008.6 hPa is shown rounded as 1009hPa.
        send(Sensor.TYPE_PRESSURE, 1008.6f);
        assertText("1009hPa", main, R.id.pressure_text);

        // The user grants location on the weather tap; the device's GPS then reports a fix.
        answerLocationRequest(main, true);
        Instant since = Instant.now();
        // Sent after the grant, so that location updates are running and can pass the fix on.
        deviceFix(37.5665, 126.9780, 38.0);
        assertText(String.format("%.6f, %.6f", 37.5665, 126.9780), main, R.id.coordinates_text);
        assertText("38 m", main, R.id.altitude_text);
        waitFor("address", () -> text(main, R.id.address_text).contains("Seoul"));
        assertText("04524 Seoul", main, R.id.address_text);
        waitFor("temperature", () -> text(main, R.id.temperature_text).endsWith("°C"));
        assertWeatherText(main, R.id.temperature_text, since, t -> WeatherServer.temperatureAt(37.5665, 126.978, t), "%.0f°C");
        // After the weather has loaded, the pressure text still shows the barometer reading.
        assertText("1009hPa", main, R.id.pressure_text);

        setting("measurement_unit", "imperial");
        setting("temperature_unit", "fahrenheit");
        // 38 m × 3.28084 ≈ 124.7 ft, shown as 125 ft.
        assertText("125 ft", main, R.id.altitude_text);
        // The expected Fahrenheit value is C × 9/5 + 32, formatted with no decimals.
        assertWeatherText(main, R.id.temperature_text, since, t -> WeatherServer.temperatureAt(37.5665, 126.978, t) * 9 / 5 + 32, "%.0f°F");
    }

    @Test
    public void theAddressIsStillShownOnAReturnWithinTheGeocodersFiveSeconds() {
        address("04524", "Seoul", "Sejong-daero 110");
        MainActivity main = openWithSensors();
        locate(main, 37.5665, 126.9780, 38.0);
        waitFor("address", () -> text(main, R.id.address_text).contains("Seoul"));

        // The user guide and back: the screen gets a new view but looks no address up within 5 s.
        tapRow(main, R.id.userGuideButton);
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertText("04524 Seoul", main, R.id.address_text);
    }

    @Test
    public void sunriseAndSunsetAreShownOnlyWithTheSetting() {
        MainActivity main = openWithSensors();
        locate(main, 37.5665, 126.9780, 38.0);
        // The setting is off by default, so the sunrise row stays hidden even with a fix.
        assertEquals(View.GONE, main.findViewById(R.id.sunrise_layout).getVisibility());

        // Goes back to Home before changing the setting, so the reopened screen starts with it on.
        main.getOnBackPressedDispatcher().onBackPressed();
        setting("show_sunrise_sunset", true);
        tapRow(main, R.id.menu_digital_compass);
        locate(main, 37.5665, 126.9780, 38.0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sunrise_layout).getVisibility());
        // The expected times come from the same calculation for today's date; hours are not
        // zero-padded, but minutes are.
        Calendar[] sun = CompassUtils.computeSunriseSunset(37.5665, 126.9780, Calendar.getInstance());
        assertText(String.format(Locale.getDefault(), "%d:%02d", sun[0].get(Calendar.HOUR_OF_DAY), sun[0].get(Calendar.MINUTE)), main, R.id.sunriseTextView);
        assertText(String.format(Locale.getDefault(), "%d:%02d", sun[1].get(Calendar.HOUR_OF_DAY), sun[1].get(Calendar.MINUTE)), main, R.id.sunsetTextView);
    }

    @Test
    public void tappingCoordinatesOrAddressOpensTheCopyShareDialog() {
        address("04524", "Seoul", "Sejong-daero 110");
        MainActivity main = openWithSensors();
        locate(main, 37.5665, 126.9780, 38.0);
        locate(main, 37.5665, 126.9780, 38.0);
        assertTrue("the tap hint was shown", viewModel(main).isTapToCopyMessageShown);
        waitFor("address", () -> text(main, R.id.address_text).contains("Seoul"));
        String coordinates = text(main, R.id.coordinates_text);

        main.findViewById(R.id.coordinates_text).performClick();
        Dialog dialog = latestDialog();
        assertEquals(coordinates, ((TextView) dialog.findViewById(R.id.current_coordinates_text)).getText().toString());
        // Copy closes the dialog and puts exactly the shown coordinates text on the clipboard.
        dialog.findViewById(R.id.copy_coordinates_button).performClick();
        assertFalse(dialog.isShowing());
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(coordinates, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.address_text).performClick();
        latestDialog().findViewById(R.id.share_address_button).performClick();
        // Share starts a chooser whose EXTRA_INTENT carries the text; getNextStartedActivity
        // returns and removes the next started intent the shadow recorded.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.current_address) + ": 04524 Seoul", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void flashlightCyclesOffSteadyStrobeOffAndGoesOffWhenTheScreenIsLeft() {
        addTorch();
        MainActivity main = openWithSensors();
        // Each tap moves one step through off, steady, strobe and back to off.
        tapMenu(main, R.id.flashlight_selector);
        assertTrue("steady", torchOn());

        tapMenu(main, R.id.flashlight_selector);
        boolean blink = torchOn();
        for (int i = 0; i < 3; i++) {
            // Each 500 ms of looper time must flip the torch, whichever state the strobe started
            // in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals("the strobe blinks every 500 ms", !blink, torchOn());
            blink = !blink;
        }

        tapMenu(main, R.id.flashlight_selector);
        assertFalse("off", torchOn());
        // Two more seconds with no change shows that the strobe's scheduled toggles were
        // cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse("the strobe stopped", torchOn());

        tapMenu(main, R.id.flashlight_selector);
        assertTrue(torchOn());
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse("leaving the screen turns the torch off", torchOn());
    }

    @Test
    public void sensorStatusDialogShowsTheMagnetometerAccuracy() {
        MainActivity main = openWithSensors();
        // Set before the dialog opens, so the dialog shows this value as soon as it appears.
        magnetometerAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        tapMenu(main, R.id.action_sensor_status);
        Dialog dialog = latestDialog();
        TextView status = dialog.findViewById(R.id.sensor_status_text_and_icon);
        assertEquals(main.getString(R.string.sensor_accuracy_high), status.getText().toString());

        magnetometerAccuracy(SensorManager.SENSOR_STATUS_UNRELIABLE);
        // While the dialog is still open, its text follows the later accuracy change.
        assertEquals(main.getString(R.string.sensor_accuracy_unreliable), status.getText().toString());
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_sensor_status);
        // colorError is resolved from the activity's theme; "test" only labels the exception
        // thrown if the attribute is missing.
        assertEquals("the menu icon is tinted with the error colour", MaterialColors.getColor(main, androidx.appcompat.R.attr.colorError, "test"), item.getIconTintList().getDefaultColor());
    }

    @Test
    public void weatherTapAsksForLocationPermissionAndARefusalShowsTheDeniedDialog() {
        MainActivity main = openWithSensors();
        answerLocationRequest(main, false);
        TextView message = latestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.permission_denied_message), message.getText().toString());
    }

    /** Taps the weather box, which asks for the location permissions, and answers the request. */
    private static void answerLocationRequest(MainActivity main, boolean grant) {
        main.findViewById(R.id.weather_container).performClick();
        idle();
        // The shadow records the last permission request, so its code and permissions can be
        // answered by hand.
        var request = shadowOf(main).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        if (grant) {
            // Grants at the application level as well, so later permission checks pass; a refusal
            // leaves the permissions ungranted.
            shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The results array has two entries, one for each permission this request is expected to
        // carry.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result, result});
        idle();
    }
}
