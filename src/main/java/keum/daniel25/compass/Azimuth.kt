/*
 * Wraps a raw heading and derives the whole-degree value and the nearest compass direction from it
 * once, at construction; all three fields stay fixed afterwards.
 */
package keum.daniel25.compass

import app.billing.StringResIds
import kotlin.math.roundToInt

/**
 * A compass heading. [degrees] is wrapped into 0 (inclusive) to 360 (exclusive), [roundedDegrees]
 * is that value rounded to whole degrees (360 shows as 0), and [directionResId] names the nearest
 * of the eight compass directions, each covering 45 degrees centred on it.
 */
class Azimuth(rawDegrees: Float) {
    /**
     * The double modulo maps negatives into range: -30 stays -30 after the first %, then becomes
     * 330.
     */
    @JvmField
    val degrees: Float = ((rawDegrees % 360f) + 360f) % 360f

    @JvmField
    val roundedDegrees: Int = degrees.roundToInt() % 360

    /**
     * Adding 22.5 centres each 45-degree sector on its direction. For example, 350 gives 8.27,
     * which truncates to index 8 and wraps to 0 (north); 22.5 gives exactly 1 (northeast).
     */
    @JvmField
    val directionResId: Int = DIRECTIONS[(((degrees + 22.5f) / 45f).toInt()) % 8]

    companion object {
        private val DIRECTIONS = intArrayOf(
            StringResIds.north, StringResIds.northeast, StringResIds.east, StringResIds.southeast,
            StringResIds.south, StringResIds.southwest, StringResIds.west, StringResIds.northwest
        )
    }
}
