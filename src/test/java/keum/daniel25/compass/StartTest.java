/*
 * Launches through AppStart and checks Home: the four entry rows are shown, the free-uses count
 * reads 5, the ad container is visible, and the toolbar label sits directly in the toolbar with a
 * left drawable. A second test checks that back on Home finishes the activity instead of
 * navigating.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start job: launcher -> SplashActivity -> MainActivity -> Home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherBringsUpHomeWithFourEntriesAndFreeUses() {
        MainActivity main = AppStart.launch();
        for (int entry : new int[] {IdResources.menu_digital_compass, IdResources.menu_classic_compass, IdResources.menu_compass_with_map, IdResources.menu_step_counter}) {
            assertTrue(main.findViewById(entry).isShown());
        }
        assertEquals("5", ((TextView) main.findViewById(IdResources.freeUsesCount)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(IdResources.ad_view_container).getVisibility());
        ViewGroup toolbar = main.findViewById(IdResources.toolbar);
        TextView label = main.getToolbarTextView();
        assertEquals(toolbar, label.getParent());
        // Index 0 of getCompoundDrawables is the left drawable.
        assertNotNull("toolbar icon", label.getCompoundDrawables()[0]);
    }

    @Test
    public void backOnHomeFinishesTheActivity() {
        MainActivity main = AppStart.launch();
        // Home is the first screen, so back must end the activity rather than pop a screen.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }
}
