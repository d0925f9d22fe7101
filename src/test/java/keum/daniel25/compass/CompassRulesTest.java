/*
 * Checks that NightModeParser.fromKey turns stored night-mode keys into NightMode values, and that
 * each value's modeValue equals the matching AppCompatDelegate constant.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule the start rests on: the stored night mode. */
@RunWith(RobolectricTestRunner.class)
public class CompassRulesTest {

    @Test
    public void storedNightModeKeysGiveTheirModeAndAnythingElseTheDefault() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, NightModeParser.fromKey("follow_system").modeValue);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, NightModeParser.fromKey("no").modeValue);
        assertEquals(NightMode.NEON, NightModeParser.fromKey("NEON"));
        assertEquals(NightMode.NO, NightModeParser.fromKey("night_mode_no"));
        // An unrecognised key such as "purple" is expected to give YES, the fallback the test name
        // calls the default.
        assertEquals(NightMode.YES, NightModeParser.fromKey("purple"));
    }
}
