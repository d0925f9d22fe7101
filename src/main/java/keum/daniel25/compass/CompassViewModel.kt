package keum.daniel25.compass

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * The app's one view model, scoped to MainActivity and shared by its fragments
 * (activityViewModels()). Java callers read the fields directly (@JvmField).
 */
class CompassViewModel : ViewModel() {

    /** Last location fix from MainActivity's fused location updates. */
    @JvmField
    val location = MutableLiveData<Location?>()

    /** Current compass heading from the rotation-vector sensor. */
    @JvmField
    val azimuth = MutableLiveData<Azimuth>()

    /** Text bound to the compass screens' slot-3 text view (the address line). */
    @JvmField
    val direction = MutableLiveData<String?>()

    /** Night mode in effect. */
    @JvmField
    val nightMode = MutableLiveData<NightMode>()

    /** Current temperature in °C from the weather service. */
    @JvmField
    val temperature = MutableLiveData<Double>()

    /** Air pressure in hPa, from the barometer or the weather service. */
    @JvmField
    val pressure = MutableLiveData<Double>()

    /** Today's sunrise at the current location. */
    @JvmField
    val sunriseTime = MutableLiveData<Calendar>()

    /** Today's sunset at the current location. */
    @JvmField
    val sunsetTime = MutableLiveData<Calendar>()

    /**
     * Set to true when the user grants location permission.
     */
    @JvmField
    val locationPermissionGranted = MutableLiveData<Boolean>()

    /** Whether the device has a barometer. */
    @JvmField
    val hasPressureSensor = MutableLiveData<Boolean>()

    /** Whether the flashlight is on. */
    @JvmField
    var isFlashLightActive = false

    /** Whether the tap-to-copy hint was shown already. */
    @JvmField
    var isTapToCopyMessageShown = false

    /** Whether a location is shown, which allows the tap-to-copy hint. */
    @JvmField
    val isLocationShown = MutableLiveData<Boolean>()

    /** Magnetometer accuracy. */
    @JvmField
    val accuracy = MutableLiveData<CompassState>()

    /** The true-north setting. */
    @JvmField
    val trueNorthEnabled = MutableLiveData<Boolean>()

    /** Whether a location is known, so the declination can be computed. */
    @JvmField
    val declinationEnabled = MutableLiveData<Boolean>()

    /** Whether the heading shown has the declination applied. */
    @JvmField
    val trueNorthActive = MutableLiveData<Boolean>()

    /** Whether MainActivity has location updates running. */
    @JvmField
    val locationUpdatesStarted = MutableLiveData(false)

    /** Set to true when a full-screen ad is over. */
    @JvmField
    val adEvent = MutableLiveData(false)

    /** Whether the location permission rationale dialog was shown. */
    @JvmField
    val dialogShown = MutableLiveData<Boolean>()

    /** The settings key waiting for the location permission. */
    @JvmField
    var pendingKey: String? = null

    /** One-off messages to MainActivity, e.g. [BACK_PRESSED]. */
    @JvmField
    val notificationMessage = MutableLiveData<String?>()

    /** Whether the remove-ads purchase is owned (also read as `getAdsRemovedPrice()` and `isPremiumUser`). */
    @JvmField
    val adsRemoved = MutableLiveData(MyApplication.adsRemoved)
}
