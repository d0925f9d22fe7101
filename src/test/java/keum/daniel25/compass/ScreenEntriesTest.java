/*
 * Opens the digital compass, the classic compass and the step counter through CompassScreens, taps
 * their own menu item and buttons, and checks the navigation destination reached each time.
 * Settings is judged by the visibility of its preferences. The compass screens show true north but
 * hide the step-counter category, while the step counter shows only its own category.
 * AppStart.endAll runs after every test, whether it passed or not.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.preference.PreferenceFragmentCompat;

import app.billing.IdResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ways into Settings, End and the map that the screens' own buttons and menus give; Settings shows the calling screen's categories. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {

    @After
    public void tearDown() {
        AppStart.endAll();
    }

    /**
     * findPreference gives null for a key the screen lacks, so a missing key fails with a
     * NullPointerException rather than reading as hidden. The cast holds only while Settings is
     * the current screen.
     */
    private static boolean visible(MainActivity main, String key) {
        return ((PreferenceFragmentCompat) CompassScreens.screen(main)).findPreference(key).isVisible();
    }

    @Test
    public void compassScreensOpenSettingsEndAndTheMap() {
        // Location is granted before either compass row opens. The step-counter test below grants
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The same sequence runs for both compass rows, and each iteration opens a fresh
        // MainActivity.
        for (int row : new int[] {IdResources.menu_digital_compass, IdResources.menu_classic_compass}) {
            MainActivity main = CompassScreens.open(row);
            CompassScreens.tapMenu(main, IdResources.action_settings);
            assertEquals(IdResources.SettingsFragment, CompassScreens.currentDestination(main));
            assertTrue(visible(main, "true_north"));
            assertFalse(visible(main, "step_counter_settings_category"));
            // Back returns from Settings to the compass screen. Idling lets that navigation finish
            // before the next tap looks for the compass screen's buttons.
            main.getOnBackPressedDispatcher().onBackPressed();
            CompassScreens.idle();
            CompassScreens.tapRow(main, IdResources.userGuideButton);
            assertEquals(IdResources.EndFragment, CompassScreens.currentDestination(main));
            main.getOnBackPressedDispatcher().onBackPressed();
            CompassScreens.idle();
            // The map check ends the iteration, so no back press follows it.
            CompassScreens.tapRow(main, IdResources.mapButton);
            assertEquals(IdResources.MapFragment, CompassScreens.currentDestination(main));
        }
    }

    @Test
    public void stepCounterMenuOpensTheStepSettingsOnly() {
        MainActivity main = CompassScreens.open(IdResources.menu_step_counter);
        CompassScreens.tapMenu(main, IdResources.action_settings);
        assertEquals(IdResources.SettingsFragment, CompassScreens.currentDestination(main));
        assertTrue(visible(main, "step_counter_settings_category"));
        // The key is passed as the assertion message, so a failure names the category that is
        // wrongly visible.
        for (String key : new String[] {"compass_category", "sunrise_sunset_category", "temperature_category"}) {
            assertFalse(key, visible(main, key));
        }
    }
}
