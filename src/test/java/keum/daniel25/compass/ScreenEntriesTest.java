package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;

import app.billing.IdResources;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ways into Settings, End, the map and the premium offer that the screens' own buttons and menus give. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {

    @After
    public void tearDown() {
        AppStart.endAll();
    }

    private static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Fragment shown(MainActivity main) {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(IdResources.nav_host_fragment_content_main))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static boolean visible(MainActivity main, String key) {
        return ((PreferenceFragmentCompat) shown(main)).findPreference(key).isVisible();
    }

    @Test
    public void compassScreensOpenSettingsEndAndTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (int row : new int[] {IdResources.menu_digital_compass, IdResources.menu_classic_compass}) {
            MainActivity main = CompassScreens.open(row);
            CompassScreens.tapMenu(main, IdResources.action_settings);
            assertEquals(IdResources.SettingsFragment, CompassScreens.currentDestination(main));
            assertTrue(visible(main, "true_north"));
            assertFalse(visible(main, "step_counter_settings_category"));
            main.getOnBackPressedDispatcher().onBackPressed();
            CompassScreens.idle();
            tap(main, IdResources.userGuideButton);
            assertEquals(IdResources.EndFragment, CompassScreens.currentDestination(main));
            main.getOnBackPressedDispatcher().onBackPressed();
            CompassScreens.idle();
            tap(main, IdResources.mapButton);
            assertEquals(IdResources.MapFragment, CompassScreens.currentDestination(main));
        }
    }

    @Test
    public void stepCounterMenuOpensTheStepSettingsOnly() {
        MainActivity main = CompassScreens.open(IdResources.menu_step_counter);
        CompassScreens.tapMenu(main, IdResources.action_settings);
        assertEquals(IdResources.SettingsFragment, CompassScreens.currentDestination(main));
        assertTrue(visible(main, "step_counter_settings_category"));
        assertFalse(visible(main, "compass_category"));
    }

    @Test
    public void endOffersTheRemoveAdsPurchase() {
        MainActivity main = CompassScreens.open(IdResources.menu_digital_compass);
        tap(main, IdResources.userGuideButton);
        tap(main, IdResources.removeAdsButton);
        assertTrue(CompassScreens.dialogWasShown(IdResources.dialog_price));
    }
}
