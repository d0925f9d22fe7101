/*
 * Supplies the step-counter screen's toolbar by reusing the compass menu resource, hiding its
 * flashlight and sensor-status items and handling only the settings item.
 */
package app.billing;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.navigation.fragment.FragmentKt;

import keum.daniel25.compass.StepCounterFragment;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.MenuProvider;

public final class StepCounterMenuProvider implements MenuProvider {
    public final StepCounterFragment fragment;

    public StepCounterMenuProvider(StepCounterFragment stepCounterFragment) {
        this.fragment = stepCounterFragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() != IdResources.action_settings) {
            return false;
        }
        this.fragment.noTitleChange = true;
        FragmentKt.findNavController(this.fragment).navigate(IdResources.action_StepCounterFragment_to_SettingsFragment);
        return true;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(MenuResources.menu_compass, menu);
        // Each item is looked up and null-checked on its own, so a menu without one of them still
        // inflates and hides the other.
        MenuItem flashlightItem = menu.findItem(IdResources.flashlight_selector);
        if (flashlightItem != null) {
            flashlightItem.setVisible(false);
        }
        MenuItem sensorStatusItem = menu.findItem(IdResources.action_sensor_status);
        if (sensorStatusItem != null) {
            sensorStatusItem.setVisible(false);
        }
    }
}
