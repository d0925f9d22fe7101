package keum.daniel25.compass

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

/**
 * The app's one view model, scoped to MainActivity and shared by its fragments
 * (activityViewModels()). Each value has exactly one member; Java callers read the fields
 * directly (@JvmField). Where files used other names for the same value, they are listed in the
 * member's comment so that callers can be pointed here.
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

    /** Night mode in effect (also read as `theme`). */
    @JvmField
    val nightMode = MutableLiveData<NightMode>()

    /** Current temperature in °C from the weather service (also read as `temperatureValue`). */
    @JvmField
    val temperature = MutableLiveData<Double>()

    /** Air pressure in hPa, from the barometer or the weather service (also read as `pressureValue`). */
    @JvmField
    val pressure = MutableLiveData<Double>()

    /** Today's sunrise at the current location (also read as `updates`). */
    @JvmField
    val sunriseTime = MutableLiveData<Calendar>()

    /** Today's sunset at the current location. */
    @JvmField
    val sunsetTime = MutableLiveData<Calendar>()

    /**
     * Set to true when the user grants location permission (also read as `foundNewLocation`,
     * `permissionGranted`, `permissionsGranted` and the settings screen's `trigger`).
     */
    @JvmField
    val locationPermissionGranted = MutableLiveData<Boolean>()

    /** Whether the device has a barometer (also read as `foundNewPressure`). */
    @JvmField
    val hasPressureSensor = MutableLiveData<Boolean>()

    /** Whether the flashlight is on (also read as `flashLightTouched`, `flashlightEnabled`, `torchAvailable`). */
    @JvmField
    var isFlashLightActive = false

    /** Whether the tap-to-copy hint was shown already (also read as `copyCoordinatesRead`). */
    @JvmField
    var isTapToCopyMessageShown = false

    /** Whether a location is shown, which allows the tap-to-copy hint (also read as `showExplainCopyCoordinatesToast`). */
    @JvmField
    val isLocationShown = MutableLiveData<Boolean>()

    /** Magnetometer accuracy (also read as `sensorState`). */
    @JvmField
    val accuracy = MutableLiveData<CompassState>()

    /** The true-north setting (also read as `isTrueNorth`). */
    @JvmField
    val trueNorthEnabled = MutableLiveData<Boolean>()

    /** Whether a location is known, so the declination can be computed (also read as `locationEnabled`). */
    @JvmField
    val declinationEnabled = MutableLiveData<Boolean>()

    /** Whether the heading shown has the declination applied (also read as `declinationApplied`). */
    @JvmField
    val trueNorthActive = MutableLiveData<Boolean>()

    /** Whether MainActivity has location updates running (also read as `isLocationRequested`). */
    @JvmField
    val locationUpdatesStarted = MutableLiveData(false)

    /** Set to true when a full-screen ad is over (also read as `premiumStatus`). */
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
