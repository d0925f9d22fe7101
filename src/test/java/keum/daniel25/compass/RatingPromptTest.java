/*
 * Checks the rating prompt across several app starts. Each start ends with AppStart.endAll, so the
 * next launch is a new start. prompt finds the showing prompt by its five-star view, and tap
 * presses one of its buttons and runs the looper. The second test makes Robolectric refuse intents
 * that no activity handles, to see what Rate does when no store app is installed.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import app.billing.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt on Home: from the second start, once per start, until the user rates. */
@RunWith(RobolectricTestRunner.class)
public class RatingPromptTest {

    @Test
    public void promptFromTheSecondStartLaterKeepsItRateEndsIt() {
        // Ending everything first makes the coming launch the first start of this test.
        AppStart.endAll();
        AppStart.launch();
        assertNull("not on the first start", prompt());
        AppStart.endAll();

        MainActivity second = AppStart.launch();
        assertEquals(IdResources.HomeFragment, CompassScreens.currentDestination(second));
        // Later closes the prompt but leaves it due on the next start.
        tap(IdResources.negativeButton);
        assertNull("Later closes it", prompt());
        AppStart.endAll();

        MainActivity third = AppStart.launch();
        tap(IdResources.positiveButton);
        assertNull("Rate closes it", prompt());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(third).getBoolean("is_rated", false));
        Intent store = shadowOf(third).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The view intent is pinned to the store app's package.
        assertEquals("com.android.vending", store.getPackage());
        AppStart.endAll();

        AppStart.launch();
        assertNull("rated: no prompt", prompt());
        AppStart.endAll();
    }

    @Test
    public void rateWithoutTheStoreAppKeepsThePromptOpen() {
        AppStart.endAll();
        AppStart.launch();
        AppStart.endAll();
        // With activity checking on, starting an intent that no installed activity handles fails,
        // as it does on a device without the store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity second = AppStart.launch();
        tap(IdResources.positiveButton);
        assertNotNull("still open", prompt());
        assertNull(shadowOf(second).getNextStartedActivity());
        AppStart.endAll();
    }

    /** The showing rating prompt, or null. */
    private static Dialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so isShowing decides which one is current.
            if (dialog.isShowing() && dialog.findViewById(IdResources.fiveStar) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static void tap(int button) {
        Dialog prompt = prompt();
        assertNotNull("the prompt is shown", prompt);
        prompt.findViewById(button).performClick();
        CompassScreens.idle();
    }
}
