/*
 * Opens the compass-with-map screen from Home with the rotation vector and magnetic sensors
 * present and location granted. It then feeds the screen device fixes and headings through the
 * CompassScreens helpers. assertShownAt reads the map camera and the screen's marker and requires
 * both to sit on the fix. The overlay's needle is checked against the heading with and without
 * declination. A second test leaves the sensors out and counts the sensor error dialog.
 */
package keum.daniel25.compass;

import static keum.daniel25.compass.CompassScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.os.Looper;

import com.google.android.gms.maps.MapCamera;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import keum.daniel25.compass.view.SimpleCompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The compass with map, opened from Home's compass-with-map row. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapFollowsTheLocationFixAndTheOverlayTurnsWithTheHeading() {
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = AppStart.launch();
        // A fix that the device reported before the screen opened is shown once the map is ready.
        deviceFix(37.5665, 126.9780, 100.0);
        MapFragment screen = openMap(main);
        assertEquals(main.getString(R.string.map_fragment_title), main.getSupportActionBar().getTitle().toString());
        // The sensors added before launch keep the error dialog away.
        assertEquals("no sensor error", 0, sensorErrorDialogs(main));
        assertShownAt(screen, 37.5665, 126.9780);

        // The next fix, 10 s later (the app asks for one every 10 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        deviceFix(35.1796, 129.0756, 20.0);
        assertShownAt(screen, 35.1796, 129.0756);

        SimpleCompassView overlay = main.findViewById(R.id.simpleCompassView);
        heading(200f);
        // A heading of 200 degrees turns the needle to -200, against the heading.
        assertEquals(-200f, overlay.needleRotation, 0.01f);

        // True north, as MainActivity sets it from the setting: the declination at the fix is added.
        viewModel(main).trueNorthEnabled.setValue(true);
        heading(200f);
        // Computed at the second fix with the clock read now. The 0.05 tolerance allows for this
        // time differing from the one the screen uses.
        float declination = new GeomagneticField(35.1796f, 129.0756f, 20f, System.currentTimeMillis()).getDeclination();
        assertEquals(-(200f + declination), overlay.needleRotation, 0.05f);
    }

    @Test
    public void withoutARotationVectorSensorTheErrorDialogShows() {
        // No sensors are added here, so the device has no rotation vector sensor.
        MainActivity main = AppStart.launch();
        openMap(main);
        assertEquals(1, sensorErrorDialogs(main));
    }

    private static MapFragment openMap(MainActivity main) {
        tapRow(main, R.id.menu_compass_with_map);
        // Fails early if the tap did not navigate, before the cast below.
        assertEquals(R.id.MapFragment, currentDestination(main));
        return (MapFragment) screen(main);
    }

    /** The map's camera is centred on the point and the marker stands on it. */
    private static void assertShownAt(MapFragment screen, double latitude, double longitude) {
        CameraPosition camera = MapCamera.of((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map_fragment));
        // The coordinates must match to 1e-9 and the zoom exactly, so any rounding or offset the
        // screen applies would show here.
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(longitude, camera.target.longitude, 1e-9);
        assertEquals(MapFragment.MAP_ZOOM, camera.zoom, 0f);
        LatLng marker = screen.mapHolder.marker.getPosition();
        assertEquals(latitude, marker.latitude, 1e-9);
        assertEquals(longitude, marker.longitude, 1e-9);
    }
}
