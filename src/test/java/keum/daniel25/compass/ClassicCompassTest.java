/*
 * Robolectric tests of the classic compass screen, opened from Home with the statically imported
 * CompassScreens helpers. FedGeocoder is installed as a shadow, and address(...) gives the address
 * text the screen later shows. Settings, sensors and the torch are set up before open, since the
 * screen reads them when it starts. Readings are then sent one at a time, and the shown text or
 * the needle rotation is checked.
 */
package keum.daniel25.compass;

import static keum.daniel25.compass.CompassScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.time.Instant;

import keum.daniel25.compass.view.ClassicCompassView;

import standin.weather.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The classic compass screen, opened from Home's classic compass row (5 free uses). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FedGeocoder.class)
public class ClassicCompassTest {

    @Test
    public void fiveFreeUsesAreCountedDownThenThePremiumOfferOpens() {
        MainActivity main = AppStart.launch();
        // Five passes, each opening the screen and going back; the counter drops by one, from 4
        // after the first use to 0 after the fifth.
        for (int left = 4; left >= 0; left--) {
            tapRow(main, R.id.menu_classic_compass);
            assertEquals(R.id.ClassicCompassFragment, currentDestination(main));
            main.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertText(String.valueOf(left), main, R.id.freeUsesCount);
        }
        // The sixth tap stays on Home and opens the price dialog instead.
        tapRow(main, R.id.menu_classic_compass);
        assertEquals(R.id.HomeFragment, currentDestination(main));
        assertTrue("the premium offer", dialogWasShown(R.id.dialog_price));
    }

    @Test
    public void headingWithTrueNorthAddressLineAltitudeWeatherAndSunTimes() {
        address("04524", "Seoul", "110 Sejong-daero, Jung-gu, Seoul");
        // Written before open, so the screen starts with true north, sun times, imperial units and
        // Fahrenheit.
        setting("true_north", true);
        setting("show_sunrise_sunset", true);
        setting("measurement_unit", "imperial");
        setting("temperature_unit", "fahrenheit");
        // All three sensors are present, so no error dialog appears, as checked next.
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE);
        MainActivity main = open(R.id.menu_classic_compass);
        assertEquals(0, sensorErrorDialogs(main));
        ClassicCompassView compass = main.findViewById(R.id.classic_compass);

        // No location yet, so no declination applies: heading 200 gives a needle rotation of -200.
        heading(200f);
        assertEquals(-200f, compass.needleRotation, 0.01f);
        // 1012.2 is shown without its fraction, as 1012hPa.
        send(Sensor.TYPE_PRESSURE, 1012.2f);
        assertText("1012hPa", main, R.id.pressure_text);

        // Lower bound of the time window in which the weather reading is computed.
        Instant since = Instant.now();
        // Latitude, longitude and altitude in metres.
        locate(main, 37.5665, 126.9780, 100.0);
        // The heading is sent again after the fix, so the true-north correction is applied.
        heading(200f);
        float declination = new GeomagneticField(37.5665f, 126.978f, 100f, System.currentTimeMillis()).getDeclination();
        // Example: a declination of -8 degrees would put the needle at -192.
        assertEquals(-(200f + declination), compass.needleRotation, 0.05f);
        // Under the imperial setting, 100 m times 3.2808 is 328.08, shown as 328 ft.
        assertText("328 ft", main, R.id.altitude_text);
        assertEquals(View.VISIBLE, main.findViewById(R.id.sunrise_layout).getVisibility());
        // One- or two-digit hour, a colon, then two-digit minutes.
        assertTrue(text(main, R.id.sunriseTextView).matches("\\d{1,2}:\\d\\d"));
        // The address and the weather arrive asynchronously, so waitFor polls until the text
        // appears.
        waitFor("address", () -> text(main, R.id.address_text).contains("Seoul"));
        assertText("110 Sejong-daero, Jung-gu, Seoul", main, R.id.address_text);
        waitFor("temperature", () -> text(main, R.id.temperature_text).endsWith("°F"));
        // The shown value is checked against the server's temperature over the time window,
        // converted to Fahrenheit: 20 °C becomes 68°F, printed with no decimals.
        assertWeatherText(main, R.id.temperature_text, since, t -> WeatherServer.temperatureAt(37.5665, 126.978, t) * 9 / 5 + 32, "%.0f°F");
    }

    @Test
    public void missingSensorsShowTheErrorDialog() {
        MainActivity main = open(R.id.menu_classic_compass);
        // With no sensors added, the screen shows two sensor error dialogs.
        assertEquals(2, sensorErrorDialogs(main));
    }

    @Test
    public void menuStrobesEvery500msAndShowsTheSensorStatus() {
        // The torch and sensors are added before open, so the menu and the heading work.
        addTorch();
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD);
        MainActivity main = open(R.id.menu_classic_compass);
        // The first tap turns the torch on; the second starts strobing.
        tapMenu(main, R.id.flashlight_selector);
        assertTrue(torchOn());
        tapMenu(main, R.id.flashlight_selector);
        // State right after strobing starts; each 500 ms step must flip it.
        boolean blink = torchOn();
        for (int i = 0; i < 3; i++) {
            // idleFor advances the looper clock by 500 ms and runs whatever falls due, so each
            // pass sees exactly one flip.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(!blink, torchOn());
            blink = !blink;
        }
        // The third tap stops strobing and leaves the torch off.
        tapMenu(main, R.id.flashlight_selector);
        assertFalse(torchOn());

        // Low magnetometer accuracy must read as sensor_accuracy_low in the status dialog.
        magnetometerAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        tapMenu(main, R.id.action_sensor_status);
        Dialog dialog = latestDialog();
        assertEquals(main.getString(R.string.sensor_accuracy_low), ((TextView) dialog.findViewById(R.id.sensor_status_text_and_icon)).getText().toString());

        // Clears the shown dialogs, so latestDialog returns the next one rather than the status
        // dialog.
        ShadowDialog.reset();
        // Tapping the coordinates opens the copy and share dialog.
        main.findViewById(R.id.coordinates_text).performClick();
        assertNotNull("the copy/share dialog", latestDialog().findViewById(R.id.share_location_button));
    }
}
