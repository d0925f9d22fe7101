/*
 * Opens compass screens without location permission and checks the request dialog: what OK and No
 * thanks do, the show count kept in the app's preferences, and the limits on showing the dialog
 * again. answer finds and taps the showing dialog. requestDialog picks it out among every dialog
 * shown so far. preferences reads the same file the app writes.
 */
package keum.daniel25.compass;

import static keum.daniel25.compass.CompassScreens.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.Sensor;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The location permission request that a compass screen without location permission shows. */
@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDialogTest {
    /**
     * assertArrayEquals compares in order, so this array must list the two permissions in the
     * order the app requests them.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void sensors() {
        // Both sensors are added before every test so that the compass screens have the sensors
        // they need.
        addSensors(Sensor.TYPE_ROTATION_VECTOR, Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Test
    public void digitalCompassAsksAndOkRequestsBothPermissionsAndCounts() {
        MainActivity main = open(R.id.menu_digital_compass);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, preferences().getInt("dialogShownCount", 0));
        assertEquals(Boolean.TRUE, viewModel(main).dialogShown.getValue());
    }

    @Test
    public void noThanksOnTheClassicCompassCountsWithoutAskingAndItIsNotShownAgainInThisRun() {
        MainActivity main = open(R.id.menu_classic_compass);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(1, preferences().getInt("dialogShownCount", 0));
        // Back returns to Home, so the digital compass opens fresh within the same run, where the
        // earlier No thanks still keeps the dialog away.
        main.getOnBackPressedDispatcher().onBackPressed();
        tapRow(main, R.id.menu_digital_compass);
        assertNull(requestDialog());
    }

    @Test
    public void notShownOnceTheCountIsReached() {
        // One show short of the limit, so this test's single show reaches it.
        preferences().edit().putInt("dialogShownCount", CompassUtils.PERMISSION_DIALOG_MAX_SHOWS - 1).commit();
        open(R.id.menu_digital_compass);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CompassUtils.PERMISSION_DIALOG_MAX_SHOWS, preferences().getInt("dialogShownCount", 0));
        // Ending all activities begins a new run, so a missing dialog afterwards comes from the
        // stored count and not from anything kept only for the current run.
        AppStart.endAll();
        open(R.id.menu_digital_compass);
        assertNull(requestDialog());
    }

    /** Taps a button of the showing request dialog. */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) requestDialog();
        assertNotNull("the location permission request", dialog);
        dialog.getButton(button).performClick();
        idle();
    }

    private static Dialog requestDialog() {
        // getShownDialogs keeps dismissed dialogs too, so only a dialog that is still showing and
        // holds the permission title counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.permission_title) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.my_preferences), Context.MODE_PRIVATE);
    }
}
