package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;

import app.billing.StringResIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the start rests on: the stored night mode and the heading. */
@RunWith(RobolectricTestRunner.class)
public class CompassRulesTest {

    @Test
    public void storedNightModeKeysGiveTheirModeAndAnythingElseTheDefault() {
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, NightModeParser.fromKey("follow_system").modeValue);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, NightModeParser.fromKey("no").modeValue);
        assertEquals(NightMode.NEON, NightModeParser.fromKey("NEON"));
        assertEquals(NightMode.NO, NightModeParser.fromKey("night_mode_no"));
        assertEquals(NightMode.YES, NightModeParser.fromKey("purple"));
    }

    @Test
    public void azimuthWrapsIntoOneTurnAndNamesTheNearestDirection() {
        assertEquals(350f, new Azimuth(-10f).degrees, 0.001f);
        assertEquals(5f, new Azimuth(725f).degrees, 0.001f);
        assertEquals(0, new Azimuth(359.7f).roundedDegrees);
        assertEquals(StringResIds.north, new Azimuth(359.7f).directionResId);
        assertEquals(StringResIds.north, new Azimuth(22f).directionResId);
        assertEquals(StringResIds.northeast, new Azimuth(23f).directionResId);
        assertEquals(StringResIds.west, new Azimuth(-90f).directionResId);
    }
}
