/*
 * Drives a compass screen that reads the rotation vector, magnetic field and pressure sensors,
 * watches location, weather, sun-time and preference LiveData, and turns those values into text in
 * the bound layout. The companion's extension functions are the entry points that the observer,
 * click, dialog and permission handler objects call back into; they share the fragment's binding,
 * view model and timing fields. onViewCreated must run first: it sets up the binding, preferences,
 * sensor lookups, observers and the flashlight blinker that the later callbacks use. onResume
 * registers the sensor listeners, onPause removes them and switches off any flashlight, and
 * onDestroyView releases the view-bound objects. Location updates pace weather requests by
 * distance or elapsed time, and address lookups by a five second gap.
 */
package keum.daniel25.compass

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.LayerDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import app.billing.CompassMenuProvider
import app.billing.DialogClickHandler
import app.billing.DigitalCompassCallback
import app.billing.DigitalCompassClickListener
import app.billing.DigitalCompassLabelClickListener
import app.billing.DispatchRunnable
import app.billing.FunctionObserver
import app.billing.MultiTaskHandler
import app.billing.DigitalCompassSensorListener
import app.databinding.layouts.DigitalCompassFragmentBinding
import keum.daniel25.compass.CompassUtils.shareLocationText
import keum.daniel25.compass.CompassUtils.refreshLocationDetails
import keum.daniel25.compass.CompassUtils.updateWeather
import keum.daniel25.compass.CompassUtils.setFlashlight
import keum.daniel25.compass.CompassUtils.showMessage
import keum.daniel25.compass.utils.AppPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Locale

class DigitalCompassFragment : Fragment() {

    companion object {
        /**
         * Minimum gap in milliseconds between two geocoder lookups in getAddressFromLocation; a
         * location that arrives sooner gets no address lookup of its own.
         */
        private const val MINIMUM_ADDRESS_UPDATE_INTERVAL = 5000L

        // What the handler classes in app.billing run for this screen: DigitalCompassCallback
        // (the observers), DigitalCompassClickListener and DigitalCompassLabelClickListener (the
        // taps), DispatchRunnable, MultiTaskHandler and DialogClickHandler. Each handler is an
        // extension on the fragment, which Java calls as a static method with the fragment first.

        /** The sensor error dialog's OK button (DialogClickHandler kind 2). */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * A true flag shows both the sunrise and sunset rows. A false flag uses GONE rather than
         * INVISIBLE, so the rows take up no layout space. Unit is returned typed as Any, so a
         * caller that expects a value always gets one.
         */
        @JvmStatic
        fun DigitalCompassFragment.toggleSensorViews(visible: Boolean): Any {
            if (visible) {
                binding.sunriseLayout.visibility = View.VISIBLE
                binding.sunsetLayout.visibility = View.VISIBLE
            } else {
                binding.sunriseLayout.visibility = View.GONE
                binding.sunsetLayout.visibility = View.GONE
            }
            return Unit
        }

        /**
         * When the unit changes, the last known temperature is reformatted at once without waiting
         * for new weather. If no temperature has arrived yet, nothing happens.
         */
        @JvmStatic
        fun DigitalCompassFragment.onTemperatureUnitChanged(unit: String?): Any {
            compassViewModel.temperature.value?.let { temperature ->
                updateTemperature(temperature, unit)
            }
            return Unit
        }

        /**
         * Without a location the altitude passed on is null, so updateAltitude leaves the altitude
         * text unchanged.
         */
        @JvmStatic
        fun DigitalCompassFragment.onAltitudeUnitChanged(unit: String?): Any {
            updateAltitude(compassViewModel.location.value?.altitude, unit)
            return Unit
        }

        @JvmStatic
        fun DigitalCompassFragment.onLocationChanged(location: Location?): Any {

            // A null location has no effect: no geocoding, no weather request and no refresh.
            if (location == null) {
                return Unit
            }

            // Call asynchronous method to get address from latitude and longitude
            getAddressFromLocation(location)

            // Update altitude from change in location
            updateAltitude(location.altitude, appPreference.measurementUnit.value)

            // Show the copy hint once
            if (!compassViewModel.isTapToCopyMessageShown && compassViewModel.isLocationShown.value == true) {

                // The flag is set before the snackbar is shown, so later location updates skip
                // this block. Because the flag lives in the activity-scoped view model, the hint
                // is not shown again when this view is rebuilt.
                compassViewModel.isTapToCopyMessageShown = true

                // Notify the user that compass location readings can copied or sent
                showMessage(
                    binding.root,
                    getString(R.string.tap_to_copy_share_message),
                    Snackbar.LENGTH_LONG,
                    Gravity.CENTER,
                )
            }

            // Moving 20 meters or more requires new weather data
            val shouldUpdateWeather = previousLocation?.let { location.distanceTo(it) >= 20 } == true

            // Request new weather data if it's been five minutes since last update
            val currentTimeMillis = System.currentTimeMillis()

            // The first fix always triggers a request because previousLocation is null. After
            // that, moving 10 m within 4 minutes triggers nothing, moving 25 m triggers a request
            // at once, and 300000 ms (five minutes) triggers one at any distance. previousLocation
            // changes only here, so distance is measured from where weather was last requested.
            if (previousLocation == null
                || shouldUpdateWeather
                || currentTimeMillis - lastWeatherUpdateTime >= 300000
            ) {

                // Update the weather on change location
                updateWeather(compassViewModel)
                // Storing the location only when weather is requested means small moves add up.
                // Three moves of 8 m each reach 24 m from the stored point and trigger a request
                // on the third move.
                previousLocation = location

                // Now update the timestamp
                lastWeatherUpdateTime = currentTimeMillis
            }

            // Refresh compass
            refreshLocationDetails(compassViewModel)

            // Refresh compass again after a delay
            Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 1), 500)
            // Unit is returned as Any to match the other observer entry points.
            return Unit
        }

        @JvmStatic
        fun DigitalCompassFragment.onTemperatureChanged(temperature: Double?): Any {
            // The temperature is formatted with the preference's current unit. A null unit, or a
            // null temperature, leaves the text unchanged.
            updateTemperature(temperature, appPreference.temperatureUnit.value)
            return Unit
        }

        @JvmStatic
        fun DigitalCompassFragment.onPressureChanged(pressure: Double?): Any {
            // A null pressure leaves the last shown value in place.
            updatePressure(pressure)
            return Unit
        }

        @JvmStatic
        fun DigitalCompassFragment.onSunTimesChanged(sunrise: Calendar?): Any {
            // The sunrise argument is not used. Both times are read again from the view model, and
            // the text updates only when both are set.
            updateSunriseSunsetTimes()
            return Unit
        }

        @JvmStatic
        fun DigitalCompassFragment.onMapButtonClicked(view: View) {
            // Before opening the map, both the fine and coarse location grants are checked.
            val context = requireContext()
            // The filter keeps only the permissions that are not granted. If coarse is granted but
            // fine is not, the list has one entry and both permissions are requested again.
            val permissionsNotGranted = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ).filter {
                ContextCompat.checkSelfPermission(
                    context,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }

            if (permissionsNotGranted.isNotEmpty()) {

                // The result goes to the callback registered with requestPermissionsLauncher,
                // which leads to onPermissionsResult. No navigation happens on this tap even if
                // the user then grants both.
                requestPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
            } else {

                // Navigate to map fragment
                findNavController()
                    .navigate(R.id.action_DigitalCompassFragment_to_MapFragment)
            }
        }

        @JvmStatic
        fun DigitalCompassFragment.requestLocationPermissions(view: View) {
            val context = requireContext()
            val permissionsNotGranted = listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ).filter {
                ContextCompat.checkSelfPermission(
                    context,
                    it,
                ) != PackageManager.PERMISSION_GRANTED
            }
            if (permissionsNotGranted.isNotEmpty()) {
                requestPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    )
                )
            }
        }

        @JvmStatic
        fun DigitalCompassFragment.navigateToEndFragment(view: View) {
            // The navigation action must exist in the nav graph for the current destination,
            // otherwise navigate throws.
            findNavController()
                .navigate(R.id.action_DigitalCompassFragment_to_EndFragment)
        }

        @JvmStatic
        fun DigitalCompassFragment.onCoordinatesClicked(coordinatesText: MaterialTextView, addressText: MaterialTextView, view: View) {
            // Tapping either label sends the same pair of strings, coordinates first and then the
            // address, read as the labels show them right now.
            shareLocationText(
                this,
                coordinatesText.text.toString(),
                addressText.text.toString()
            )
        }

        @JvmStatic
        fun DigitalCompassFragment.onAddressClicked(coordinatesText: MaterialTextView, addressText: MaterialTextView, view: View) {
            shareLocationText(
                this,
                coordinatesText.text.toString(),
                addressText.text.toString()
            )
        }

        @JvmStatic
        fun DigitalCompassFragment.refreshCompassData() {
            // Reruns the location detail refresh against the shared view model. The delayed
            // runnable posted from onLocationChanged ends up here.
            refreshLocationDetails(compassViewModel)
        }

        @JvmStatic
        fun DigitalCompassFragment.onPermissionsResult(permissions: Map<String, Boolean>) {
            // A denied result shows a dialog with only an OK button and offers no way to retry
            // from it.
            if (permissions.isNotEmpty()) {
                // One denied permission shows the dialog and returns; locationPermissionGranted
                // is set only when every result is granted. An empty result map also falls through
                // and sets it.
                permissions.forEach {
                    if (!it.value) {
                        MaterialAlertDialogBuilder(requireContext(), R.style.MyDialogTheme)
                            .setMessage(R.string.permission_denied_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                        return
                    }
                }
            }
            // Setting this LiveData is the only place in this class that records a completed
            // grant.
            compassViewModel.locationPermissionGranted.value = true
        }
    }

    // Delegated ViewModel
    val compassViewModel: CompassViewModel by activityViewModels()

    // Compass sensors
    private var sensorManager: SensorManager? = null
    private var rotationVectorSensor: Sensor? = null
    private var magneticFieldSensor: Sensor? = null
    private var pressureSensor: Sensor? = null
    /**
     * A single listener object serves all three sensors. Because of that, the one
     * unregisterListener call in unregisterSensorListeners detaches it from every sensor at once.
     */
    private val compassSensorEventListener = DigitalCompassSensorListener(this)

    // Permissions
    // MultiTaskHandler is a raw ActivityResultCallback, hence the unchecked cast.
    @Suppress("UNCHECKED_CAST")
    private val requestPermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MultiTaskHandler(this, 1) as ActivityResultCallback<Map<String, Boolean>>)

    /**
     * Holds the location at the last weather request, not the most recent location received.
     */
    private var previousLocation: Location? = null
    /**
     * Starting at 0 means the five-minute test is met on the first check anyway.
     */
    private var lastWeatherUpdateTime: Long = 0L

    // App preferences
    private lateinit var appPreference: AppPreference

    private lateinit var binding: DigitalCompassFragmentBinding

    // Flashlight
    lateinit var layerDrawable: LayerDrawable
    lateinit var animationDrawable: AnimationDrawable
    lateinit var blinkRunnable: Runnable
    lateinit var handler: Handler
    @JvmField var isFlashLightOn = false
    @JvmField var isStrobeLightOn = false

    // Address update timer
    private var lastAddressUpdateTimestamp: Long = 0

    // Menu provider
    private lateinit var compassMenuProvider: CompassMenuProvider

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view to
        // the container itself.
        binding = DigitalCompassFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Internalize view lifecycle
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = compassViewModel

        // Initiate app preferences
        appPreference = AppPreference(requireContext(), lifecycle)

        // Initialize Sensor Manager service
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Set menu
        compassMenuProvider = CompassMenuProvider(this)
        // Passing viewLifecycleOwner removes the provider when the view is destroyed.
        // onDestroyView also removes it explicitly.
        requireActivity().addMenuProvider(compassMenuProvider, viewLifecycleOwner)

        // Initialize Rotation Sensor
        rotationVectorSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // If both the rotation vector and magnetic sensors are missing, two separate error dialogs
        // appear.
        if (rotationVectorSensor == null) {
            showErrorDialog()
        }

        // Initialize Magnetic Sensor
        magneticFieldSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magneticFieldSensor == null) {
            showErrorDialog()
        }

        // Null check initializing pressure sensor
        pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
        // A missing barometer is not an error; it is recorded in hasPressureSensor instead.
        if (pressureSensor == null) {
            // Layout code can read this flag to hide the pressure display.
            compassViewModel.hasPressureSensor.value = false
        } else {
            compassViewModel.hasPressureSensor.value = true
        }

        // Set the observers of the LiveData
        startObservingLiveData()

        // Get current weather
        updateWeather(compassViewModel)

        // Without location permission, the request dialog (as often as its count allows)
        CompassUtils.showLocationPermissionDialog(this, compassViewModel, requestPermissionsLauncher)

        // Request location permissions on weather container click
        binding.weatherContainer.setOnClickListener(DigitalCompassClickListener(this, 1))

        // Load flashlight
        layerDrawable =
            requireContext().getDrawable(R.drawable.flashlight_blinking_with_background) as LayerDrawable

        // Animate flashlight
        animationDrawable = layerDrawable.getDrawable(1) as AnimationDrawable

        // Setup blinker
        var isBlinkOn = false
        // The blinker posts to the main looper, so setFlashlight and the view work run on the UI
        // thread.
        handler = Handler(Looper.getMainLooper())
        // The runnable flips the light once per run and reposts itself every 500 ms while the
        // strobe is on; a queued run does nothing once isStrobeLightOn is false.
        // isBlinkOn is captured here and keeps its state between runs.
        blinkRunnable = Runnable {
            // With 500 ms between runs the light spends 500 ms on and 500 ms off, for a full blink
            // every second. Clearing isStrobeLightOn stops the cycle after at most one more queued
            // run, which then does nothing.
            if (isStrobeLightOn) {
                isBlinkOn = !isBlinkOn
                setFlashlight(requireContext(), isBlinkOn)
                handler.postDelayed(blinkRunnable, 500L)
            }
        }

        // Copy coordinates and address on tap
        val coordinatesText: MaterialTextView = binding.coordinatesText
        val addressText: MaterialTextView = binding.addressText
        // Both listeners receive both text views. The last argument (0 for coordinates, 1 for
        // address) picks which of the two handlers runs.
        coordinatesText.setOnClickListener(DigitalCompassLabelClickListener(this, coordinatesText, addressText, 0))
        addressText.setOnClickListener(DigitalCompassLabelClickListener(this, coordinatesText, addressText, 1))

        // Navigate to end fragment
        binding.userGuideButton.setOnClickListener(DigitalCompassClickListener(this, 2))

        // Set map button function: request permissions or navigate to the map
        binding.mapButton.setOnClickListener(DigitalCompassClickListener(this, 0))
    }

    /**
     * Only view-bound objects are released here. The fragment instance, and with it the permission
     * launcher and sensor listener, can outlive the view and get a new one.
     */
    override fun onDestroyView() {

        super.onDestroyView()

        //Remove options menu
        requireActivity().removeMenuProvider(compassMenuProvider)

        // Release the binding
        binding.unbind()

        // Release System Service
        sensorManager = null
        rotationVectorSensor = null
        magneticFieldSensor = null
        pressureSensor = null

        // Remove the callback to stop the animation
        animationDrawable.stop()
        // Clearing the callback stops the drawable from holding a reference back to a view that is
        // being destroyed.
        animationDrawable.callback = null

        // Remove any pending blink callbacks
        handler.removeCallbacks(blinkRunnable)
    }

    /**
     * The sensors are detached every time the fragment pauses, so no readings arrive while it is
     * in the background.
     */
    override fun onPause() {

        super.onPause()

        // Unregister Sensor Listener
        unregisterSensorListeners()

        // Turn off the flashlight if it was touched
        if (compassViewModel.isFlashLightActive) {
            // Both flags are cleared before the handler callbacks are removed, so any blink run
            // that is already running will not repost itself. The torch is then forced off.
            compassViewModel.isFlashLightActive = false
            isStrobeLightOn = false
            isFlashLightOn = false
            handler.removeCallbacks(blinkRunnable)
            animationDrawable.stop()
            setFlashlight(requireContext(), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sensor registration happens in onResume, matching the removal in onPause, so the
        // listeners are attached only while the screen is in the foreground.
        registerSensorListeners()
    }

    private fun registerSensorListeners() {

        // Sensors missing at creation are skipped silently here; their dialog was already shown in
        // onViewCreated. A false result from registerListener, or a null manager, shows the error
        // dialog on every resume.
        rotationVectorSensor?.let {
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    it,
                    SensorManager.SENSOR_DELAY_GAME,
                ) != true
            ) {
                showErrorDialog()
            }
        }

        // Heading input is delivered at the UI rate, which is slower than the game rate used for
        // the rotation vector.
        magneticFieldSensor?.let {
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    it,
                    SensorManager.SENSOR_DELAY_UI
                ) != true
            ) {
                showErrorDialog()
            }
        }

        // Pressure changes slowly, so this sensor uses the slowest of the three rates.
        pressureSensor?.let {
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    it,
                    SensorManager.SENSOR_DELAY_NORMAL,
                ) != true
            ) {
                showErrorDialog()
            }
        }
    }

    private fun unregisterSensorListeners() {
        // Calling unregisterListener without a sensor argument detaches this listener from every
        // sensor it was registered with.
        sensorManager?.unregisterListener(compassSensorEventListener)
    }

    // Show sensor error dialog
    private fun showErrorDialog() {

        // The OK button's handler only dismisses the dialog, so the screen stays open without
        // compass data.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.error)
            .setIcon(R.drawable.my_error_24px)
            .setMessage(getString(R.string.sensor_error_message))
            .setPositiveButton(R.string.ok, DialogClickHandler(2))
            .show()
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed with the view and added again
     * on the next onViewCreated. Each matching FunctionObserver and DigitalCompassCallback pair
     * uses the same kind number. A LiveData that already holds a value delivers it as soon as its
     * observer becomes active.
     */
    private fun startObservingLiveData() {

        // Show or hide sunrise and sunset
        appPreference.showSunriseSunset.observe(viewLifecycleOwner, FunctionObserver(0, DigitalCompassCallback(this, 0)))

        appPreference.measurementUnit.observe(viewLifecycleOwner, FunctionObserver(2, DigitalCompassCallback(this, 2)))

        appPreference.temperatureUnit.observe(viewLifecycleOwner, FunctionObserver(1, DigitalCompassCallback(this, 1)))

        compassViewModel.location.observe(viewLifecycleOwner, FunctionObserver(3, DigitalCompassCallback(this, 3)))

        compassViewModel.temperature.observe(viewLifecycleOwner, FunctionObserver(4, DigitalCompassCallback(this, 4)))

        compassViewModel.pressure.observe(viewLifecycleOwner, FunctionObserver(5, DigitalCompassCallback(this, 5)))

        compassViewModel.sunriseTime.observe(viewLifecycleOwner, FunctionObserver(6, DigitalCompassCallback(this, 6)))
    }

    /*
    Temperature unit support values (°C, °F)
    Altitude unit support values (m, ft)
    */
    private fun updateTemperature(temperatureValue: Double?, unitMeasurement: String?) {
        // Both the temperature and the unit must be non-null, or the text stays as it was. An
        // unrecognised unit falls through to Celsius. For example, 20.0 with "fahrenheit" gives
        // 20*9/5+32 = 68, shown as 68°F.
        temperatureValue?.let {
            unitMeasurement?.let { unitMeasurement ->
                binding.temperatureText.text = when (unitMeasurement) {
                    "fahrenheit" -> String.format(
                        Locale.getDefault(),
                        "%.0f\u00B0F",
                        (temperatureValue * 9 / 5) + 32
                    )

                    else -> String.format(
                        Locale.getDefault(),
                        "%.0f\u00B0C",
                        temperatureValue
                    )
                }
            }
        }
    }

    /**
     * Only "imperial" converts the value. For example, 100.0 m times 3.28084 is 328.084, which
     * %.0f rounds to 328 ft. Any other non-null unit shows metres.
     */
    private fun updateAltitude(altitudeValue: Double?, unitMeasurement: String?) {
        altitudeValue?.let {
            unitMeasurement?.let {
                binding.altitudeText.text =
                    when (it) {
                        "imperial" -> {
                            String.format(
                                Locale.getDefault(), "%.0f ft",
                                altitudeValue * 3.28084,
                            )
                        }

                        else -> {
                            String.format(
                                Locale.getDefault(), "%.0f m",
                                altitudeValue,
                            )
                        }
                    }
            }
        }
    }

    /**
     * The input is shown as given with no conversion. For example, 1013.25 is shown as 1013hPa,
     * with no space before the unit.
     */
    private fun updatePressure(pressureValue: Double?) {
        pressureValue?.let {
            val pressureText = String.format(Locale.getDefault(), "%.0fhPa", it)
            binding.pressureText.text = pressureText
        }
    }

    /**
     * The timestamp is set before the lookup starts, so a lookup that fails or returns nothing
     * still uses up the five second interval.
     */
    private fun getAddressFromLocation(location: Location) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastAddressUpdateTimestamp >= MINIMUM_ADDRESS_UPDATE_INTERVAL) {
            // Outside the minimum update interval
            lastAddressUpdateTimestamp = currentTimeMillis

            // Address is asynchronous method
            lifecycleScope.launch {
                // The geocoder blocks, so it runs on the IO dispatcher. runCatching turns any
                // exception into a null address.
                val address = withContext(Dispatchers.IO) {
                    runCatching {
                        Geocoder(requireContext(), Locale.getDefault())
                            .getFromLocation(location.latitude, location.longitude, 1)
                            ?.firstOrNull()
                    }.getOrNull()
                }
                // With no address, the direction value keeps its old text. A missing postal code
                // still leaves a leading space before the city. The city falls back from locality
                // to subAdminArea and then to an empty string.
                address?.let {
                    val postCode = it.postalCode ?: ""
                    val city = it.locality ?: it.subAdminArea ?: ""
                    compassViewModel.direction.value = "$postCode $city"
                }
            }
        }
    }

    internal fun setAzimuth(azimuth: Azimuth) {
        // LiveData.value must be set on the main thread, so callers need to deliver azimuths
        // there.
        compassViewModel.azimuth.value = azimuth
    }

    // Shows sunrise and sunset as hour:minute
    fun updateSunriseSunsetTimes() {
        // The views are looked up through requireView, so this throws if called when the fragment
        // has no view.
        val sunriseTextView = requireView().findViewById<TextView>(R.id.sunriseTextView)
        val sunsetTextView = requireView().findViewById<TextView>(R.id.sunsetTextView)
        val sunrise = compassViewModel.sunriseTime.value
        val sunset = compassViewModel.sunsetTime.value
        // If either time is missing, both labels keep their previous text. The hour is not
        // zero-padded but the minute is, so 6:05 shows as "6:05" and 18:30 as "18:30".
        if (sunrise != null && sunset != null) {
            sunriseTextView.text = (sunrise.get(Calendar.HOUR_OF_DAY).toString() + ":" +
                    String.format(Locale.getDefault(), "%02d", sunrise.get(Calendar.MINUTE))).format()
            sunsetTextView.text = (sunset.get(Calendar.HOUR_OF_DAY).toString() + ":" +
                    String.format(Locale.getDefault(), "%02d", sunset.get(Calendar.MINUTE))).format()
        }
    }
}
