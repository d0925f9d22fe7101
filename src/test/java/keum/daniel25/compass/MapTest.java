package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;

import keum.daniel25.compass.view.SimpleCompassView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/** The compass with map, opened from Home's compass-with-map row. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void mapFollowsTheLocationFixAndTheOverlayTurnsWithTheHeading() {
        addSensor(Sensor.TYPE_ROTATION_VECTOR);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        MainActivity main = AppStart.launch();
        CompassViewModel viewModel = new ViewModelProvider(main).get(CompassViewModel.class);
        // A fix that arrived before the screen opened is shown once the map is ready.
        viewModel.location.setValue(location(37.5665, 126.9780, 100.0));
        MapFragment screen = openMap(main);
        assertEquals(main.getString(R.string.map_fragment_title), main.getSupportActionBar().getTitle().toString());
        assertNull("no sensor error", sensorErrorDialog(main));
        assertShownAt(screen, 37.5665, 126.9780);

        viewModel.location.setValue(location(35.1796, 129.0756, 20.0));
        idle();
        assertShownAt(screen, 35.1796, 129.0756);

        SimpleCompassView overlay = main.findViewById(R.id.simpleCompassView);
        heading(200f);
        assertEquals(-200f, overlay.needleRotation, 0.01f);

        // True north, as MainActivity sets it from the setting: the declination at the fix is added.
        viewModel.trueNorthEnabled.setValue(true);
        heading(200f);
        float declination = new GeomagneticField(35.1796f, 129.0756f, 20f, System.currentTimeMillis()).getDeclination();
        assertEquals(-(200f + declination), overlay.needleRotation, 0.05f);
    }

    @Test
    public void withoutARotationVectorSensorTheErrorDialogShowsAndOkClosesIt() {
        MainActivity main = AppStart.launch();
        openMap(main);
        Dialog dialog = sensorErrorDialog(main);
        assertNotNull("the sensor error dialog", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static Dialog sensorErrorDialog(MainActivity main) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null && main.getString(R.string.sensor_error_message).contentEquals(message.getText())) {
                return dialog;
            }
        }
        return null;
    }

    private static MapFragment openMap(MainActivity main) {
        main.findViewById(R.id.menu_compass_with_map).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        assertEquals(R.id.MapFragment, host.getNavController().getCurrentDestination().getId());
        return (MapFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The map's camera is centred on the point and the marker stands on it. */
    private static void assertShownAt(MapFragment screen, double latitude, double longitude) {
        Fragment child = screen.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) child).getMapAsync(ready -> map[0] = ready);
        idle();
        LatLng target = map[0].getCameraPosition().target;
        assertEquals(latitude, target.latitude, 1e-9);
        assertEquals(longitude, target.longitude, 1e-9);
        assertEquals(MapFragment.MAP_ZOOM, map[0].getCameraPosition().zoom, 0f);
        LatLng marker = screen.mapHolder.marker.getPosition();
        assertEquals(latitude, marker.latitude, 1e-9);
        assertEquals(longitude, marker.longitude, 1e-9);
    }

    private static Location location(double latitude, double longitude, double altitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAltitude(altitude);
        return location;
    }

    /** A rotation-vector reading of a device lying flat with its top edge towards the azimuth. */
    private static void heading(float azimuthDegrees) {
        double half = Math.toRadians(-(((azimuthDegrees % 360f) + 540f) % 360f - 180f)) / 2;
        SensorManager sensorManager = sensorManager();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {0f, 0f, (float) Math.sin(half), (float) Math.cos(half)}).setTimestamp(System.nanoTime()).build());
        idle();
    }

    private static void addSensor(int type) {
        shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(type));
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
