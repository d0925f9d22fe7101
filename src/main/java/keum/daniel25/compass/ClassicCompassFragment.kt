package keum.daniel25.compass

import app.billing.ClassicCompassCallback
import app.billing.ClassicCompassMenuProvider
import app.billing.CompassButtonListener
import app.billing.CompassClickListener
import app.billing.ClassicCompassSensorListener
import app.billing.DialogClickHandler
import app.billing.DispatchRunnable
import app.billing.FunctionObserver
import app.billing.MultiTaskHandler

import app.databinding.layouts.ClassicCompassFragmentBinding

import keum.daniel25.compass.utils.AppPreference

import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import android.Manifest
import android.annotation.SuppressLint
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
import android.widget.Toast
import com.google.android.material.textview.MaterialTextView

import java.io.IOException
import java.util.Calendar
import java.util.Locale

class ClassicCompassFragment : Fragment() {

    companion object {
        private const val MINIMUM_ADDRESS_UPDATE_INTERVAL = 5000L // 5 seconds in milliseconds

        // What the handler classes in app.billing run for this screen: ClassicCompassCallback
        // (the observers), CompassButtonListener and CompassClickListener (the taps),
        // DispatchRunnable, MultiTaskHandler and DialogClickHandler. Each handler is an extension
        // on the fragment, which Java calls as a static method with the fragment first.

        /** The sensor error dialog's OK button (DialogClickHandler kind 0). */
        @JvmStatic
        fun onDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun ClassicCompassFragment.toggleSensorViews(newValue: Boolean): Any {
            if (newValue) {
                binding.sunriseLayout.visibility = View.VISIBLE
                binding.sunsetLayout.visibility = View.VISIBLE
            } else {
                binding.sunriseLayout.visibility = View.GONE
                binding.sunsetLayout.visibility = View.GONE
            }
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onAltitudeUnitChanged(unit: String?): Any {
            // Null until a location arrives; updateAltitude then does nothing.
            val altitude = compassViewModel.location.value?.altitude
            updateAltitude(altitude, unit)
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onTemperatureUnitChanged(newValue: String?): Any {
            compassViewModel.temperature.value?.let {
                updateTemperature(it, newValue)
            }
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onLocationChanged(location: Location?): Any {
            if (location == null) return Unit
            getAddressFromLocation(location)
            val altitude = location.altitude
            updateAltitude(altitude, appPreference.measurementUnit.value)
            // The view model is activity-scoped, so the hint shows at most once even across
            // fragment view re-creation.
            if (!compassViewModel.isTapToCopyMessageShown && compassViewModel.isLocationShown.value == true) {
                compassViewModel.isTapToCopyMessageShown = true
                CompassUtils.showMessage(binding.root, getString(R.string.tap_to_copy_share_message), Toast.LENGTH_SHORT, Gravity.CENTER)
            }

            // Update weather after moving 20 m or every 5 minutes
            val hasMoved = previousLocation?.let {
                val distanceMoved = location.distanceTo(it) // distance in meters
                distanceMoved >= 20.0f
            } ?: false
            val currentTime = System.currentTimeMillis()
            // 300000 ms is 5 minutes. The first fix always triggers an update. previousLocation
            // moves only when weather updates, so distance is measured from the last weather
            // position and small steps add up: 12 m then 10 m triggers on the second fix.
            if ((previousLocation == null || hasMoved)  || (currentTime - lastWeatherUpdateTime >= 300000L)) {
                CompassUtils.updateWeather(compassViewModel)
                previousLocation = location
                lastWeatherUpdateTime = currentTime
            }

            CompassUtils.refreshLocationDetails(compassViewModel)

            // Repeat the refresh after 500 milliseconds
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(DispatchRunnable(this, 0), 500)
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onTemperatureChanged(newValue: Double?): Any {
            updateTemperature(newValue, appPreference.temperatureUnit.value)
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onPressureChanged(newValue: Double?): Any {
            updatePressure(newValue)
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.onSunTimesChanged(sunrise: Calendar?): Any {
            updateSunriseSunsetTimes()
            return Unit
        }

        @JvmStatic
        fun ClassicCompassFragment.navigateToEndFragment(view: View) {
            findNavController().navigate(
                R.id.action_ClassicCompassFragment_to_EndFragment)
        }

        @JvmStatic
        fun ClassicCompassFragment.onMapButtonClicked(view: View) {
            // Request location permissions if not already granted
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            } else {
                // Navigate to MapFragment
                findNavController().navigate(R.id.action_ClassicCompassFragment_to_MapFragment)
            }
        }

        @JvmStatic
        fun ClassicCompassFragment.requestLocationPermissions(view: View) {
            // Request location permissions if not already granted
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                )
            }
        }

        @JvmStatic
        fun ClassicCompassFragment.onCoordinatesClicked(coordinatesText: MaterialTextView, addressText: MaterialTextView, view: View) {
            CompassUtils.shareLocationText(this, coordinatesText.text.toString(), addressText.text.toString())
        }

        @JvmStatic
        fun ClassicCompassFragment.onAddressClicked(coordinatesText: MaterialTextView, addressText: MaterialTextView, view: View) {
            CompassUtils.shareLocationText(this, coordinatesText.text.toString(), addressText.text.toString())
        }

        @JvmStatic
        fun ClassicCompassFragment.refreshCompassData() {
            CompassUtils.refreshLocationDetails(compassViewModel)
        }

        @JvmStatic
        fun ClassicCompassFragment.onPermissionsResult(permissions: Map<String, Boolean>) {
            if (permissions.isNotEmpty()) {
                // Any single denied permission shows the dialog and returns, so the grant flag
                // below is set only when every entry is true; an empty result map skips the loop
                // and counts as granted.
                for (permission in permissions) {
                    if (!permission.value) {
                        val builder = MaterialAlertDialogBuilder(requireContext(), R.style.MyDialogTheme)
                        builder.setMessage(R.string.permission_denied_message)
                            .setPositiveButton(android.R.string.ok, null)
                        builder.show()
                        return
                    }
                }
            }

            compassViewModel.locationPermissionGranted.value = true
        }
    }

    private lateinit var binding: ClassicCompassFragmentBinding
    private lateinit var appPreference: AppPreference

    // Location
    private lateinit var compassMenuProvider: ClassicCompassMenuProvider
    private var previousLocation: Location? = null
    private var lastWeatherUpdateTime: Long = 0L
    private var lastAddressUpdateTimestamp: Long = 0L

    // Flash light
    @JvmField var isFlashLightOn: Boolean = false
    @JvmField var isStrobeLightOn: Boolean = false
    lateinit var layerDrawable: LayerDrawable
    lateinit var animationDrawable: AnimationDrawable

    // Strobe light related variables
    lateinit var handler: Handler
    lateinit var blinkRunnable: Runnable

    // Sensors
    private var sensorManager: SensorManager? = null
    private var rotationVectorSensor: Sensor? = null
    private var magneticFieldSensor: Sensor? = null
    private var pressureSensor: Sensor? = null
    // Shared with the hosting activity
    val compassViewModel: CompassViewModel by activityViewModels()

    // sensor event listener
    private val compassSensorEventListener = ClassicCompassSensorListener(this)

    /**
     * onViewCreated - automatically called after onCreateView(), which is automatically called, after onCreate()
     * In order for onCreateView() to be called, we need to attach the fragment to an Activity or a Fragment.
     *
     * ON RESUME
     * Called when fragment is visible and interactable, after the fragment is started.
     * Here, we can safely configure anything we need to run while the user has focus in the fragment such as opening the camera,
     * starting animations or playing video.
     *
     * ON PAUSE
     * Usually, this indicates the user is leaving this fragment (or possibly temporarily returning).
     * We can use this method to commit unsaved changes, or stop animations and anything else that uses CPU.
     *
     * ON DESTROY VIEW
     * Allows fragment to clean up resources associated with its View.
     * For any state that is associated to fragment's views
     *
     * ON DESTROY
     * If the fragment is no longer in use, this is called.
     */

    // Modern way to handle permission results
    // MultiTaskHandler is a raw ActivityResultCallback, hence the unchecked cast.
    @Suppress("UNCHECKED_CAST")
    private val requestPermissionsLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            MultiTaskHandler(this, 0) as ActivityResultCallback<Map<String, Boolean>>
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ClassicCompassFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() { // nullify anything created in view since onViewCreated
        super.onDestroyView() // View passed onViewCreated is discarded after this call

        // MENU PROVIDER
        requireActivity().removeMenuProvider(compassMenuProvider)

        // Unregister the binding's observers
        binding.unbind()

        // Sensors
        sensorManager = null
        // With the sensors null, registerSensorListeners does nothing until onViewCreated looks
        // them up again.
        rotationVectorSensor = null
        magneticFieldSensor = null
        pressureSensor = null

        // Flashing light related
        animationDrawable.stop()
        // Detaching the callback stops the drawable from invalidating the discarded view.
        animationDrawable.setCallback(null)
        // No queued blink runs once the view is gone.
        handler.removeCallbacks(blinkRunnable)
    }

    override fun onPause() {
        super.onPause()
        unregisterSensorListeners()

        // Stop the strobe and turn the torch off
        if (compassViewModel.isFlashLightActive) {
            compassViewModel.isFlashLightActive = false
            isStrobeLightOn = false
            isFlashLightOn = false
            handler.removeCallbacks(blinkRunnable)
            animationDrawable.stop()
            CompassUtils.setFlashlight(requireContext(), false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Listeners are held only while resumed; onPause removes them.
        registerSensorListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = compassViewModel

        appPreference = AppPreference(requireContext(), lifecycle)
        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager

        // Modern way of handling menu prepping instead of onPrepareOptionsMenu()
        compassMenuProvider = ClassicCompassMenuProvider(this)
        requireActivity().addMenuProvider(compassMenuProvider, viewLifecycleOwner)

        // Get the default rotation vector sensor
        rotationVectorSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        // Each missing required sensor shows its own dialog, so a device lacking both sees two.
        if (rotationVectorSensor == null) {
            showErrorDialog()
        }
        // Get the default magnetic field sensor
        magneticFieldSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        if (magneticFieldSensor == null) {
            showErrorDialog()
        }
        // Get the default pressure sensor
        pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
        // Pressure is optional: a missing sensor only sets the flag, with no dialog.
        if (pressureSensor == null) { // if not supported by device
            compassViewModel.hasPressureSensor.value = false
        } else {
            compassViewModel.hasPressureSensor.value = true
        }

        startObservingLiveData()

        CompassUtils.updateWeather(compassViewModel)

        // Without location permission, the request dialog (as often as its count allows)
        CompassUtils.showLocationPermissionDialog(this, compassViewModel, requestPermissionsLauncher)

        val weatherContainer = binding.weatherContainer
        // The click only requests permissions; with both already granted it does nothing.
        weatherContainer.setOnClickListener(CompassButtonListener(this, 2))

        layerDrawable = requireContext().getDrawable(R.drawable.flashlight_blinking_with_background) as LayerDrawable
        // Layer 1 of the drawable must be an AnimationDrawable or this cast throws.
        animationDrawable = layerDrawable.getDrawable(1) as AnimationDrawable

        // Initialize the Handler
        handler = Handler(Looper.getMainLooper())

        // Toggles the torch on every run while the strobe is on
        var isBlinkOn = false
        // isBlinkOn lives in the closure, so it persists across runs. Each run flips the torch and
        // reschedules itself 500 ms later, a 1 s on/off cycle; clearing isStrobeLightOn ends the
        // chain at the next run, leaving the torch in its last state.
        blinkRunnable = Runnable {
            if (isStrobeLightOn) {
                isBlinkOn = !isBlinkOn
                CompassUtils.setFlashlight(requireContext(), isBlinkOn)
                handler.postDelayed(blinkRunnable, 500L)
            }
        }

        // Set click listeners for each button to copy and share the clicked text
        val coordinatesText = binding.coordinatesText
        val addressText = binding.addressText

        coordinatesText.setOnClickListener(CompassClickListener(this, coordinatesText, addressText, 0))
        addressText.setOnClickListener(CompassClickListener(this, coordinatesText, addressText, 1))

        binding.userGuideButton.setOnClickListener(CompassButtonListener(this, 0))

        // The map opens only when both permissions are already granted; otherwise this tap just
        // requests them and the user must tap again.
        binding.mapButton.setOnClickListener(CompassButtonListener(this, 1))
    }

    /**
     * Rotation vector at game rate for a smooth heading, magnetic field at UI rate, pressure at
     * normal rate. A missing sensor is skipped silently; a registration that fails, or a null
     * manager result, shows the error dialog.
     */
    private fun registerSensorListeners() {
        rotationVectorSensor?.also { sensor ->
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_GAME
                ) != true) {
                showErrorDialog()
            }
        }
        magneticFieldSensor?.also { sensor ->
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_UI
                ) != true) {
                showErrorDialog()
            }
        }
        pressureSensor?.also { sensor ->
            if (sensorManager?.registerListener(
                    compassSensorEventListener,
                    sensor,
                    SensorManager.SENSOR_DELAY_NORMAL
                ) != true
            ) {
                showErrorDialog()
            }
        }
    }

    private fun showErrorDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext(), 0)

        builder.setTitle(R.string.error)
        // Icon and message are set on the builder
        builder.setIcon(R.drawable.my_error_24px)
        builder.setMessage(getString(R.string.sensor_error_message))
        builder.setPositiveButton(R.string.ok, DialogClickHandler(0))
        builder.show()
    }

    private fun startObservingLiveData() {
        appPreference.showSunriseSunset.observe(viewLifecycleOwner, FunctionObserver(0, ClassicCompassCallback(this, 0)))
        appPreference.measurementUnit.observe(viewLifecycleOwner, FunctionObserver(1, ClassicCompassCallback(this, 1)))
        appPreference.temperatureUnit.observe(viewLifecycleOwner, FunctionObserver(2, ClassicCompassCallback(this, 2)))
        compassViewModel.location.observe(viewLifecycleOwner, FunctionObserver(3, ClassicCompassCallback(this, 3)))
        compassViewModel.temperature.observe(viewLifecycleOwner, FunctionObserver(4, ClassicCompassCallback(this, 4)))
        compassViewModel.pressure.observe(viewLifecycleOwner, FunctionObserver(5, ClassicCompassCallback(this, 5))) // get pressure in hPa
        compassViewModel.sunriseTime.observe(viewLifecycleOwner, FunctionObserver(6, ClassicCompassCallback(this, 6))) // get sunrise
    }

    private fun getAddressFromLocation(location: Location) {
        val currentTime = System.currentTimeMillis()

        // Check if the address update interval is met
        if (currentTime - lastAddressUpdateTimestamp < MINIMUM_ADDRESS_UPDATE_INTERVAL) {
            return // Skip address update if not enough time has passed
        }

        lastAddressUpdateTimestamp = currentTime // Update the timestamp
        lifecycleScope.launch {
            // Read on the main thread before switching dispatchers.
            val context = requireContext()
            // Reverse geocoding blocks, so it runs off the main thread
            val address = withContext(Dispatchers.IO) {
                // Only the first result's first address line is used; an IOException yields null.
                try {
                    Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.latitude, location.longitude, 1)
                        ?.firstOrNull()
                        ?.getAddressLine(0)
                } catch (e: IOException) {
                    null
                }
            }
            // On null the previously shown address stays.
            if (address != null) {
                compassViewModel.direction.value = address
            }
        }
    }

    /**
     * Nothing changes if either the temperature or the unit is null.
     */
    private fun updateTemperature(temperature: Double?, temperatureUnit: String?) {
        temperature?.let {
            temperatureUnit?.let { unit ->
                val temperatureText = if (unit.equals("fahrenheit")) {
                    String.format(Locale.getDefault(), "%.0f°F", (temperature * 9 / 5) + 32)
                } else {
                    String.format(Locale.getDefault(), "%.0f°C", (temperature))
                }
                binding.temperatureText.text = temperatureText
            }
        }
    }

    private fun updatePressure(pressure: Double?) {
        pressure?.let {
            // Rounded to whole hPa: 1013.25 → "1013hPa".
            val pressureText = String.format(Locale.getDefault(), "%.0fhPa", pressure)
            binding.pressureText.text = pressureText
        }
    }

    private fun updateAltitude(altitude: Double?, altitudeUnit: String?) {
        altitude?.let {
            altitudeUnit?.let { unit ->
                val altitudeText = if (unit.equals("imperial")) {
                    String.format(Locale.getDefault(), "%.0f ft", altitude * 3.28084)
                } else {
                    String.format(Locale.getDefault(), "%.0f m", altitude)
                }
                binding.altitudeText.text = altitudeText
            }
        }
    }

    private fun unregisterSensorListeners() {
        sensorManager?.unregisterListener(compassSensorEventListener)
    }

    internal fun setAzimuth(azimuth: Azimuth) {
        compassViewModel.azimuth.value = azimuth
    }

    @SuppressLint("SetTextI18n")
    fun updateSunriseSunsetTimes() {
        val textViewSunrise = requireView().findViewById<TextView>(R.id.sunriseTextView)
        val textViewSunset = requireView().findViewById<TextView>(R.id.sunsetTextView)

        val sunriseTime = compassViewModel.sunriseTime.value
        val sunsetTime = compassViewModel.sunsetTime.value

        // Both times are needed; otherwise the texts keep their previous values. Hours are
        // unpadded, minutes padded: 6:05, 18:42.
        if (sunriseTime != null && sunsetTime != null) {
            val sunriseFormattedTime = "${sunriseTime[Calendar.HOUR_OF_DAY]}:${
                String.format(Locale.getDefault(), "%02d",
                    sunriseTime[Calendar.MINUTE])
            }"
            val sunsetFormattedTime = "${sunsetTime[Calendar.HOUR_OF_DAY]}:${
                String.format(Locale.getDefault(), "%02d",
                    sunsetTime[Calendar.MINUTE])
            }"

            textViewSunrise.text = sunriseFormattedTime
            textViewSunset.text = sunsetFormattedTime
        }
    }
}
