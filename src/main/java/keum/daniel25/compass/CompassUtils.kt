/*
 * Stateless helpers shared by the compass screens, apart from the application context and a cached
 * weather client. initialize stores the context, and weatherService() uses it to read the base-URL
 * setting, so calling initialize first lets a configured server be used. The location helpers read
 * the shared CompassViewModel and write results back into its LiveData. refreshLocationDetails
 * computes the sun times through computeSunriseSunset, sunEvent and normalize. computeAzimuth
 * turns a sensor reading into an Azimuth, and the dialog, clipboard and flashlight helpers act
 * directly on the given context or fragment.
 */
package keum.daniel25.compass

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.view.LayoutInflater
import android.view.Surface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import keum.daniel25.compass.utils.DismissCountClickListener
import keum.daniel25.compass.utils.PermissionGrantClickListener
import keum.daniel25.compass.utils.ShareClickListener
import keum.daniel25.compass.utils.WeatherResponse
import keum.daniel25.compass.utils.WeatherService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.acos
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.tan
import keum.daniel25.compass.utils.AppPromotionFragmentArgs

/**
 * The app's helper functions, one function per job (Java callers reach them as static methods).
 *
 * Sections: app start and messages (below); the compass screens' helpers (weather, sunrise and
 * sunset, location details, azimuth from the rotation vector, copy/share dialog, flashlight) go
 * into their own sections of this object.
 */
object CompassUtils {

    // ---- App start and messages -------------------------------------------------------------

    /** Application context kept by [initialize] for the helpers that outlive a screen. */
    @JvmStatic
    var appContext: Context? = null
        /**
         * Only initialize writes this value; until it runs, the weather client falls back to the
         * default base URL.
         */
        private set

    /** Called once when the home screen is first created. */
    @JvmStatic
    fun initialize(context: Context) {
        // The application context is kept rather than the caller's, so this object never holds on
        // to a screen after that screen is destroyed.
        appContext = context.applicationContext
    }

    /**
     * Shows [message] in a snackbar on [view] for [duration] (Snackbar.LENGTH_*), placed with
     * [gravity] (a Gravity value, e.g. Gravity.CENTER).
     */
    @JvmStatic
    fun showMessage(view: View, message: String, duration: Int, gravity: Int) {
        val snackbar = Snackbar.make(view, message, duration)
        val snackbarView = snackbar.view
        // Gravity is set only for the two parent layout kinds whose params carry it; with any
        // other params the snackbar keeps its default placement.
        when (val params = snackbarView.layoutParams) {
            is CoordinatorLayout.LayoutParams -> params.gravity = gravity
            is FrameLayout.LayoutParams -> params.gravity = gravity
        }
        // Assigning the params back makes the view request a new layout, so the changed gravity
        // takes effect.
        snackbarView.layoutParams = snackbarView.layoutParams
        snackbar.show()
    }

    /**
     * Brings an activity's window up to date after it comes back from the background: the options
     * menu is rebuilt and the window insets are applied again.
     */
    @JvmStatic
    fun refreshScreen(activity: Activity) {
        activity.invalidateOptionsMenu()
        // Insets are requested on the decor view, so they are dispatched again to every view in
        // the window.
        ViewCompat.requestApplyInsets(activity.window.decorView)
    }

    // ---- Settings and app promotion -----------------------------------------------------------

    /**
     * The app promotion screen's arguments as SettingsToAppPromotionDirections puts them: the
     * icon, title, description and image resource ids and the store link `appUrl`. A missing one
     * is an IllegalArgumentException.
     */
    @JvmStatic
    fun appPromotionArgsFromBundle(bundle: Bundle): AppPromotionFragmentArgs {
        // The class loader is set before any key is read, so values are unparcelled with the app's
        // loader.
        bundle.classLoader = AppPromotionFragmentArgs::class.java.classLoader
        // Every key is checked for presence before anything is read. A bundle without "image", for
        // example, fails here with a message naming image.
        for (key in arrayOf("icon", "title", "description", "image", "appUrl")) {
            require(bundle.containsKey(key)) { "Required argument \"$key\" is missing and does not have an android:defaultValue" }
        }
        // A present appUrl key that holds null still fails, because appUrl is the only
        // object-typed argument and must be non-null.
        val appUrl = requireNotNull(bundle.getString("appUrl")) { "Argument \"appUrl\" is marked as non-null but was passed a null value." }
        return AppPromotionFragmentArgs(bundle.getInt("icon"), bundle.getInt("title"), bundle.getInt("description"), bundle.getInt("image"), appUrl)
    }

    // ---- Compass screens ----------------------------------------------------------------------

    /** Default-preferences key of the weather service's base URL (a setting, so another server can answer). */
    const val WEATHER_BASE_URL_KEY = "weather_base_url"

    /** The public forecast API that answers `v1/forecast?latitude=&longitude=&current=`. */
    const val DEFAULT_WEATHER_BASE_URL = "https://api.open-meteo.com/"

    /**
     * The cached client and the base URL it was built for; weatherService() always replaces both
     * together.
     */
    private var weatherService: WeatherService? = null
    private var weatherServiceBaseUrl: String? = null

    /** The Retrofit client for the base URL set under [WEATHER_BASE_URL_KEY], made again when it changes. */
    private fun weatherService(): WeatherService {
        // Without initialize, or with no stored setting, the default URL is used. A stored URL
        // must end in "/", or Retrofit's builder throws.
        val baseUrl = appContext?.let {
            PreferenceManager.getDefaultSharedPreferences(it).getString(WEATHER_BASE_URL_KEY, null)
        } ?: DEFAULT_WEATHER_BASE_URL
        val current = weatherService
        // For example, if the setting changes from the default to another server, the URLs differ
        // and a new client replaces the cached one.
        if (current != null && baseUrl == weatherServiceBaseUrl) {
            return current
        }
        val service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WeatherService::class.java)
        weatherService = service
        weatherServiceBaseUrl = baseUrl
        return service
    }

    /**
     * Asks the weather service for the current temperature (°C) and sea-level pressure (hPa) at
     * the view model's location and posts them to [CompassViewModel.temperature] and, when the
     * device has no barometer, [CompassViewModel.pressure]. Without a location nothing happens; a
     * failed request keeps the values shown.
     */
    @JvmStatic
    fun updateWeather(viewModel: CompassViewModel) {
        val location = viewModel.location.value ?: return
        // The barometer flag is read once, before the request, so its value at request time
        // decides whether the returned pressure is posted.
        val pressureFromSensor = viewModel.hasPressureSensor.value == true
        // The third argument names the fields to return; the response's current block carries them
        // under the same names.
        weatherService().getCurrentWeather(location.latitude, location.longitude, "temperature_2m,pressure_msl")
            .enqueue(object : Callback<WeatherResponse> {
                override fun onResponse(call: Call<WeatherResponse>, response: Response<WeatherResponse>) {
                    // On an error status or an empty body Retrofit gives no body, so nothing is
                    // posted.
                    val current = response.body()?.current ?: return
                    // postValue works from whichever thread the callback runs on.
                    viewModel.temperature.postValue(current.temperature_2m)
                    if (!pressureFromSensor) {
                        viewModel.pressure.postValue(current.pressure_msl)
                    }
                }

                override fun onFailure(call: Call<WeatherResponse>, t: Throwable) {
                }
            })
    }

    /**
     * Brings the location-dependent details up to date after a location fix: the location is
     * shown (which allows the tap-to-copy hint), the declination can be computed (applied when
     * MainActivity has set the true-north setting into the view model), and today's sunrise and
     * sunset at the location are set (sunset first, since the screens observe the sunrise).
     */
    @JvmStatic
    fun refreshLocationDetails(viewModel: CompassViewModel) {
        val location = viewModel.location.value ?: return
        // These assignments use setValue, so this method must run on the main thread.
        viewModel.isLocationShown.value = true
        viewModel.declinationEnabled.value = true
        // Calendar.getInstance uses the device's time zone, so the times are for today's local
        // date.
        val sunTimes = computeSunriseSunset(location.latitude, location.longitude, Calendar.getInstance())
        if (sunTimes != null) {
            viewModel.sunsetTime.value = sunTimes[1]
            viewModel.sunriseTime.value = sunTimes[0]
        }
    }

    /**
     * Sunrise and sunset on the day of [date] at the location, in the time zone of [date]
     * (sun's centre 0.833° below the horizon, the almanac's sunrise algorithm). Null on a day
     * without sunrise or without sunset (polar day or night).
     */
    @JvmStatic
    fun computeSunriseSunset(latitude: Double, longitude: Double, date: Calendar): Array<Calendar>? {
        // If either event is missing, no pair is returned, so callers never get a sunrise without
        // a sunset.
        val sunrise = sunEvent(latitude, longitude, date, true) ?: return null
        val sunset = sunEvent(latitude, longitude, date, false) ?: return null
        return arrayOf(sunrise, sunset)
    }

    private fun sunEvent(latitude: Double, longitude: Double, date: Calendar, rising: Boolean): Calendar? {
        val dayOfYear = date.get(Calendar.DAY_OF_YEAR)
        // Longitude converted to hours at 15 degrees per hour; for example, 135° east gives 9.
        val lngHour = longitude / 15.0
        // The event's approximate time as a day-of-year with a fraction, aimed at 6 h local time
        // for sunrise and 18 h for sunset.
        val t = dayOfYear + ((if (rising) 6.0 else 18.0) - lngHour) / 24.0
        val meanAnomaly = 0.9856 * t - 3.289
        val trueLongitude = normalize(
            meanAnomaly + 1.916 * sin(Math.toRadians(meanAnomaly)) +
                0.020 * sin(Math.toRadians(2 * meanAnomaly)) + 282.634, 360.0
        )
        // The arctangent only spans ±90°, so the next line moves the result into the same quadrant
        // as the true longitude. For example, a true longitude of 200 gives an atan result of
        // about 18.5; the next line adds 180 - 0, giving about 198.5.
        var rightAscension = normalize(Math.toDegrees(atan(0.91764 * tan(Math.toRadians(trueLongitude)))), 360.0)
        rightAscension += floor(trueLongitude / 90.0) * 90.0 - floor(rightAscension / 90.0) * 90.0
        // Right ascension converted from degrees to hours.
        rightAscension /= 15.0
        val sinDeclination = 0.39782 * sin(Math.toRadians(trueLongitude))
        val cosDeclination = cos(asin(sinDeclination))
        val cosHourAngle = (cos(Math.toRadians(90.833)) - sinDeclination * sin(Math.toRadians(latitude))) /
            (cosDeclination * cos(Math.toRadians(latitude)))
        // acos has no answer outside -1..1. Below -1 the sun stays above the horizon all day;
        // above 1 it stays below the horizon all day.
        if (cosHourAngle > 1.0 || cosHourAngle < -1.0) {
            return null
        }
        // For sunrise the hour angle is taken from 360, so the event falls before the meridian;
        // dividing by 15 turns degrees into hours.
        val hourAngle = Math.toDegrees(acos(cosHourAngle)).let { if (rising) 360.0 - it else it } / 15.0
        val localMeanTime = hourAngle + rightAscension - 0.06571 * t - 6.622
        // Shifts the time to UT and wraps it into 0..24; for example, -2.5 becomes 21.5.
        val universalTime = normalize(localMeanTime - lngHour, 24.0)

        val result = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // clear drops the current time that getInstance filled in, so the set below yields
        // midnight UTC of the date's calendar day.
        result.clear()
        result.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        // The UT hours are added as milliseconds; for example, 21.5 h adds 77,400,000 ms.
        result.timeInMillis += (universalTime * 3_600_000.0).toLong()
        val local = Calendar.getInstance(date.timeZone)
        local.timeInMillis = result.timeInMillis
        // The UTC time of day may belong to the day before or after the local day.
        val dayDifference = (date.get(Calendar.YEAR) - local.get(Calendar.YEAR)) * 366 +
            date.get(Calendar.DAY_OF_YEAR) - local.get(Calendar.DAY_OF_YEAR)
        // The 366-per-year term keeps the sign right across a year boundary, and coerceIn limits
        // the shift to one day. For example, if date is January 1 (day 1) and local lands on
        // December 31 (day 365) of the year before, the difference is 366 + 1 - 365 = 2; it is
        // coerced to 1, moving local one day forward.
        local.add(Calendar.DAY_OF_YEAR, dayDifference.coerceIn(-1, 1))
        return local
    }

    /**
     * Modulo that maps negatives into 0..range; for example, normalize(-30.0, 360.0) is 330.0.
     */
    private fun normalize(value: Double, range: Double): Double = ((value % range) + range) % range

    /**
     * The compass heading of the device's top edge from a rotation-vector reading (x, y, z), for
     * the display's rotation (a Surface.ROTATION_* value): the rotation matrix is remapped to the
     * screen's axes and the azimuth read from the orientation angles.
     */
    @JvmStatic
    fun computeAzimuth(rotationVector: FloatArray, displayRotation: Int): Azimuth {
        val rotationMatrix = FloatArray(9)
        // A nine-element array receives the 3×3 rotation matrix in row-major order.
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector)
        // These are the screen's axes expressed in device axes. At ROTATION_90, for example, the
        // screen's x is the device's y and its y is the device's minus x. Any other value is
        // treated as the natural orientation.
        val (axisX, axisY) = when (displayRotation) {
            Surface.ROTATION_90 -> SensorManager.AXIS_Y to SensorManager.AXIS_MINUS_X
            Surface.ROTATION_180 -> SensorManager.AXIS_MINUS_X to SensorManager.AXIS_MINUS_Y
            Surface.ROTATION_270 -> SensorManager.AXIS_MINUS_Y to SensorManager.AXIS_X
            else -> SensorManager.AXIS_X to SensorManager.AXIS_Y
        }
        val remapped = FloatArray(9)
        SensorManager.remapCoordinateSystem(rotationMatrix, axisX, axisY, remapped)
        val orientation = FloatArray(3)
        // orientation[0] is the azimuth in radians, from -π to π; Azimuth wraps a negative value,
        // so -90 degrees becomes 270.
        SensorManager.getOrientation(remapped, orientation)
        return Azimuth(Math.toDegrees(orientation[0].toDouble()).toFloat())
    }

    /**
     * Shows the copy/share dialog (copy_share_coordinates_address_dialog_view) for the location
     * (coordinates and address together), the coordinates and the address: tapping a text or its
     * copy button copies it, the share button shares it (the ShareClickListener kinds).
     */
    @JvmStatic
    fun shareLocationText(fragment: Fragment, coordinates: String, address: String) {
        val context = fragment.requireContext()
        // The view is inflated without a parent because the dialog supplies the window it lives
        // in.
        val view = LayoutInflater.from(context).inflate(R.layout.copy_share_coordinates_address_dialog_view, null)
        val location = context.getString(R.string.location_text_template, coordinates, address)
        view.findViewById<TextView>(R.id.current_location_text).text = location
        view.findViewById<TextView>(R.id.current_coordinates_text).text = coordinates
        view.findViewById<TextView>(R.id.current_address_text).text = address
        // The dialog is created before the listeners, so each listener can be handed it.
        val dialog = MaterialAlertDialogBuilder(context).setView(view).create()
        // Every clickable view in the layout is paired with the text it acts on; the third value
        // is the kind passed to ShareClickListener, one per view.
        val listeners = listOf(
            Triple(R.id.current_coordinates_text, coordinates, 0),
            Triple(R.id.copy_coordinates_button, coordinates, 1),
            Triple(R.id.share_coordinates_button, coordinates, 2),
            Triple(R.id.current_address_text, address, 3),
            Triple(R.id.copy_address_button, address, 4),
            Triple(R.id.share_address_button, address, 5),
            Triple(R.id.current_location_text, location, 6),
            Triple(R.id.copy_location_button, location, 7),
            Triple(R.id.share_location_button, location, 8),
        )
        for ((id, text, kind) in listeners) {
            // Each id must exist in the inflated layout, or calling a method on the missing view
            // throws.
            view.findViewById<View>(id).setOnClickListener(ShareClickListener(fragment, text, dialog, kind))
        }
        dialog.show()
    }

    /** Times in all the location permission request may be shown (counted in `dialogShownCount`). */
    const val PERMISSION_DIALOG_MAX_SHOWS = 3

    /**
     * The location permission request (dialog_permission_request) of a compass screen that lacks
     * location permission: OK asks for both permissions through the screen's [launcher], "No,
     * thanks" asks nothing. Either answer marks the dialog shown for this run (the view model's
     * dialogShown) and counts it in `dialogShownCount` (my_preferences); it is not shown again in
     * the run, nor at all once the count reaches [PERMISSION_DIALOG_MAX_SHOWS].
     */
    @JvmStatic
    fun showLocationPermissionDialog(fragment: Fragment, viewModel: CompassViewModel, launcher: ActivityResultLauncher<Array<String>>) {
        val context = fragment.requireContext()
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The dialog is skipped only when both permissions are held; holding only coarse location
        // still shows it.
        if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return
        val preferences = context.getSharedPreferences(context.getString(R.string.my_preferences), Context.MODE_PRIVATE)
        // A missing count reads as 0, so the dialog can be shown on first use.
        val shownCount = preferences.getInt("dialogShownCount", 0)
        // For example, with the maximum of 3 and a stored count of 3, the dialog is never shown
        // again.
        if (viewModel.dialogShown.value == true || shownCount >= PERMISSION_DIALOG_MAX_SHOWS) return
        // The dialog cannot be cancelled, so it closes only through one of the two buttons, and
        // each of them records the showing.
        MaterialAlertDialogBuilder(context, R.style.MyDialogTheme)
            .setView(R.layout.dialog_permission_request)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, PermissionGrantClickListener(launcher, viewModel, preferences, shownCount))
            .setNegativeButton(R.string.no_thanks, DismissCountClickListener(viewModel, preferences, shownCount))
            .show()
    }

    /** Puts [text] on the clipboard and confirms with [message]. */
    @JvmStatic
    fun copyToClipboard(context: Context, text: String, message: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The message doubles as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(message, text))
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Switches the camera torch of the first camera with a flash unit on or off. Returns false
     * when there is no such camera or the camera cannot be reached.
     */
    @JvmStatic
    fun setFlashlight(context: Context, on: Boolean): Boolean {
        // If the camera service is missing, the method returns false before any camera call is
        // made.
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        return try {
            // Finds the first camera id whose characteristics report a flash unit;
            // getCameraCharacteristics may throw CameraAccessException, which the catch below
            // turns into false.
            val cameraId = cameraManager.cameraIdList.firstOrNull {
                cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
            } ?: return false
            cameraManager.setTorchMode(cameraId, on)
            true
        } catch (e: CameraAccessException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }
}
