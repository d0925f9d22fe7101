/*
 * Maps a sensor accuracy code to a CompassState. As an ad callback, an instance built with kind
 * SPLASH_AD sets SplashActivity.appOpenAdDone when the ad is skipped. Any other kind makes
 * onAdSkipped do nothing.
 */
package keum.daniel25.compass

import android.hardware.SensorManager
import app.billing.AdShowCallback

/**
 * Sensor accuracy to [CompassState] ([fromAccuracy]); an instance is the [AdShowCallback] that
 * MyApplication hands to the app-open ad on the splash screen (kind 4): once the ad is over or
 * skipped, the splash screen goes on to MainActivity.
 */
class AccuracyMapper(private val kind: Int) : AdShowCallback {

    override fun onAdSkipped() {
        // Only kind 4 reaches the splash flag; e.g. AccuracyMapper(4) posts true and
        // AccuracyMapper(1) does nothing.
        if (kind == SPLASH_AD) {
            SplashActivity.appOpenAdDone.value = true
        }
    }

    companion object {
        const val SPLASH_AD = 4

        /** Maps a SensorManager.SENSOR_STATUS_* value. */
        @JvmStatic
        fun fromAccuracy(accuracy: Int): CompassState = when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> CompassState.HIGH
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> CompassState.MEDIUM
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> CompassState.LOW
            // Every other value, e.g. -1 for SENSOR_STATUS_NO_CONTACT, maps to NO_CONTACT.
            SensorManager.SENSOR_STATUS_UNRELIABLE -> CompassState.UNRELIABLE
            else -> CompassState.NO_CONTACT
        }
    }
}
