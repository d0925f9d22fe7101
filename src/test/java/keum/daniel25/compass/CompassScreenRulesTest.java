/*
 * Runs pure calculations under Robolectric, with no screen involved. It checks that Azimuth wraps
 * angles into one turn and names the nearest direction, and that CompassUtils.computeAzimuth reads
 * a rotation vector under each screen rotation. It also checks CompassUtils.computeSunriseSunset
 * against almanac times. Local helpers build rotation vectors for a flat device, build noon
 * calendars in a given zone, and compare clock times within a tolerance.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.Surface;

import app.billing.StringResIds;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the compass screens rest on: the heading (its wrap and direction name, and from the rotation vector) and the sun times. */
@RunWith(RobolectricTestRunner.class)
public class CompassScreenRulesTest {

    /** Rotation vector (x, y, z) of a device lying flat, turned about the vertical by the angle. */
    private static float[] flat(double turnDegrees) {
        // A turn of θ about the vertical is the unit quaternion whose vector part is (0, 0, sin
        // θ/2); for 90° that gives z = sin 45° ≈ 0.707.
        double half = Math.toRadians(turnDegrees) / 2;
        return new float[] {0f, 0f, (float) Math.sin(half)};
    }

    @Test
    public void azimuthWrapsIntoOneTurnAndNamesTheNearestDirection() {
        // -10 wraps to 350, and 725 (two full turns plus 5) wraps to 5.
        assertEquals(350f, new Azimuth(-10f).degrees, 0.001f);
        assertEquals(5f, new Azimuth(725f).degrees, 0.001f);
        // 359.7 rounds to 360, which is shown as 0 and falls in the north sector.
        assertEquals(0, new Azimuth(359.7f).roundedDegrees);
        assertEquals(StringResIds.north, new Azimuth(359.7f).directionResId);
        // 22 and 23 fall on either side of the north/northeast boundary, which fits sectors 45°
        // wide.
        assertEquals(StringResIds.north, new Azimuth(22f).directionResId);
        assertEquals(StringResIds.northeast, new Azimuth(23f).directionResId);
        assertEquals(StringResIds.west, new Azimuth(-90f).directionResId);
    }

    @Test
    public void azimuthFromTheRotationVectorFollowsTheScreenRotation() {
        assertEquals(0f, CompassUtils.computeAzimuth(flat(0), Surface.ROTATION_0).degrees, 0.01f);
        // Turned 90° counterclockwise, the top edge points west.
        assertEquals(270f, CompassUtils.computeAzimuth(flat(90), Surface.ROTATION_0).degrees, 0.01f);
        // A negative turn is clockwise, so -120 reads as a heading of 120°.
        assertEquals(120f, CompassUtils.computeAzimuth(flat(-120), Surface.ROTATION_0).degrees, 0.01f);
        // In landscape the heading is that of the screen's top edge, which is a side of the
        // device: its right side for ROTATION_90 (turned counterclockwise), its left side for
        // ROTATION_270.
        assertEquals(90f, CompassUtils.computeAzimuth(flat(0), Surface.ROTATION_90).degrees, 0.01f);
        assertEquals(270f, CompassUtils.computeAzimuth(flat(0), Surface.ROTATION_270).degrees, 0.01f);
    }

    private static Calendar day(String zone, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // clear() drops the current time's fields, so only the set date and noon remain; noon
        // keeps the date well away from the zone's day boundaries.
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 12, 0);
        return calendar;
    }

    private static void assertTime(int hour, int minute, Calendar actual) {
        int minutes = actual.get(Calendar.HOUR_OF_DAY) * 60 + actual.get(Calendar.MINUTE);
        // Compares minutes since midnight in the calendar's own zone, allowing three minutes
        // either way.
        assertEquals(hour * 60 + minute, minutes, 3);
    }

    @Test
    public void sunriseAndSunsetMatchTheAlmanac() {
        // Greenwich at the March equinox: about 06:03 and 18:14 GMT.
        Calendar[] greenwich = CompassUtils.computeSunriseSunset(51.4769, 0.0, day("UTC", 2024, Calendar.MARCH, 20));
        assertTime(6, 3, greenwich[0]);
        assertTime(18, 14, greenwich[1]);
        // Seoul at the June solstice: about 05:11 and 19:57 KST, on that local day.
        Calendar[] seoul = CompassUtils.computeSunriseSunset(37.5665, 126.978, day("Asia/Seoul", 2024, Calendar.JUNE, 21));
        assertTime(5, 11, seoul[0]);
        assertTime(19, 57, seoul[1]);
        // Sunrise at 05:11 KST is still the 20th in UTC, so these checks hold the result to the
        // local day.
        assertEquals(21, seoul[0].get(Calendar.DAY_OF_MONTH));
        assertEquals(21, seoul[1].get(Calendar.DAY_OF_MONTH));
        // Polar night in Tromsø: no sunrise at all.
        assertNull(CompassUtils.computeSunriseSunset(69.6496, 18.956, day("Europe/Oslo", 2024, Calendar.DECEMBER, 21)));
    }
}
