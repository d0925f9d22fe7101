/*
 * Serves as the app's home menu of four tool rows. Each row plays a short animation and then
 * navigates to its screen. The classic compass row spends one of a stored count of free uses,
 * which a cached LiveData shows on screen, unless ads are removed. When ads are on, the fragment
 * loads an interstitial and may show the already loaded one depending on a stored launch count.
 * While visible it hides the status and action bars, and restores them on pause. The companion
 * functions are the handlers that HomeClickListener and HomeFragmentFunction are built to call,
 * picked by the integer index passed with the fragment.
 */
package keum.daniel25.compass

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import android.view.WindowInsetsController
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import app.databinding.layouts.FragmentHomeBinding
import keum.daniel25.compass.utils.FullScreenAdCallback
import keum.daniel25.compass.utils.InterstitialAdLoader
import keum.daniel25.compass.utils.PreferencesHolder
import app.billing.FunctionObserver
import app.billing.HomeClickListener
import app.billing.HomeFragmentFunction

class HomeFragment : Fragment() {

    companion object {
        // The jobs of Home's rows and observers, which HomeClickListener and HomeFragmentFunction
        // call.

        /** The digital compass row (HomeClickListener kind 0). */
        @JvmStatic
        fun onDigitalCompassClick(fragment: HomeFragment, clickedView: View) = with(fragment) {
            // Every row click clears isFirstRun, which is one of the conditions onViewCreated
            // checks before showing an interstitial on a later return to this screen.
            MyApplication.isFirstRun = false
            // adMobHelper is null when ads were removed at view creation, so the safe call records
            // nothing in that case.
            adMobHelper?.recordClick()
            animationNavigate(clickedView, R.id.action_HomeFragment_to_DigitalCompassFragment)
        }

        /**
         * The classic compass row (kind 1): one of the free uses, or the premium offer once they
         * are used up.
         */
        @JvmStatic
        fun onClassicCompassClick(fragment: HomeFragment, clickedView: View) = with(fragment) {
            MyApplication.isFirstRun = false
            adMobHelper?.recordClick()
            // With ads removed, the free-use counter is neither read nor spent.
            if (MyApplication.adsRemoved) {
                animationNavigate(clickedView, R.id.action_HomeFragment_to_ClassicCompassFragment)
            } else if (premiumFeatureManager.preferences.getInt("classic_compass", 5) > 0) {
                // Use up one of the free classic compass launches
                val remaining =
                    (premiumFeatureManager.preferences.getInt("classic_compass", 5) - 1).coerceAtLeast(0)
                // The stored count defaults to 5 when the key is absent, so a first launch writes
                // 4, then 3, down to 0; at 0 the else branch offers premium instead.
                val editor = premiumFeatureManager.preferences.edit()
                editor.putInt("classic_compass", remaining)
                editor.apply()
                // Pushes the new count into the cached LiveData so the observer set in
                // onViewCreated refreshes the on-screen number; if no cache entry exists the safe
                // call skips this.
                premiumFeatureManager.cache["classic_compass"]?.value = remaining
                animationNavigate(clickedView, R.id.action_HomeFragment_to_ClassicCompassFragment)
            } else {
                (activity as? MainActivity)?.showPremiumDialog()
            }
        }

        /** The compass with map row (kind 2). */
        @JvmStatic
        fun onMapClick(fragment: HomeFragment, clickedView: View) = with(fragment) {
            MyApplication.isFirstRun = false
            adMobHelper?.recordClick()
            animationNavigate(clickedView, R.id.action_HomeFragment_to_MapFragment)
        }

        /** The step counter row (kind 3). */
        @JvmStatic
        fun onStepCounterClick(fragment: HomeFragment, clickedView: View) = with(fragment) {
            MyApplication.isFirstRun = false
            adMobHelper?.recordClick()
            animationNavigate(clickedView, R.id.action_HomeFragment_to_StepCounterFragment)
        }

        /** The classic compass free-uses counter (HomeFragmentFunction kind 0). */
        @JvmStatic
        fun updateCounterText(fragment: HomeFragment, textNumber: Int?): Any {
            // A null count is printed as the text "null", since Kotlin's toString on a nullable
            // Int gives that. The same view shows the infinity sign when ads are removed.
            fragment.binding.digitalCompassTitle.text = textNumber.toString()
            return Unit
        }

        /** A full-screen ad event (kind 1): a true event is reset to false so it is handled once. */
        @JvmStatic
        fun onPremiumStateChanged(fragment: HomeFragment, triggered: Boolean?): Any {
            if (triggered == true) {
                // LiveData hands its last value to any new observer, so putting false back keeps a
                // recreated view from handling the same ad event again. setValue must run on the
                // main thread, where observers are called.
                fragment.myViewModel.adEvent.setValue(false)
            }
            return Unit
        }
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var _binding: FragmentHomeBinding
    private lateinit var premiumFeatureManager: PreferencesHolder

    private val binding get() = _binding
    /**
     * Null when ads are removed; every use goes through a safe call or a null check.
     */
    private var adMobHelper: InterstitialAdLoader? = null
    /**
     * Scoped to the activity, so adEvent is the same instance the ad callback receives and
     * survives this fragment's view being recreated.
     */
    private val myViewModel: CompassViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        premiumFeatureManager = PreferencesHolder(requireContext())

        // Tied to viewLifecycleOwner, so the callback is removed with the view; back on this
        // screen closes the activity instead of popping the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    requireActivity().finish()
                }
            }
        )

        // A new loader is made and starts loading each time the view is created.
        if (!MyApplication.adsRemoved) {
            adMobHelper = InterstitialAdLoader(requireActivity())
            adMobHelper?.loadInterstitialAd()
        }

        return binding.root
    }

    /**
     * Navigation waits for onAnimationEnd so the row's animation plays fully before the screen
     * changes.
     */
    private fun animationNavigate(view: View, navigateId: Int) {
        val menuAnimation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.menu_item_animation
        )
        // Navigate once the menu item animation has finished
        menuAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                findNavController().navigate(navigateId)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // Start the animation on the view
        view.startAnimation(menuAnimation)
    }

    /**
     * Brings back the bars that onResume hid, so other screens are not left fullscreen.
     */
    override fun onPause() {
        super.onPause()
        val activity = requireActivity() as AppCompatActivity
        val window = activity.window
        val decorView = window.decorView
        WindowInsetsControllerCompat(window, decorView).show(WindowInsetsCompat.Type.statusBars())
        (this.activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        val decorView = window.decorView
        // View.windowInsetsController exists from API 30; older versions fall back to the
        // deprecated system UI flags.
        if (Build.VERSION.SDK_INT >= 30) {
            decorView.windowInsetsController?.apply {
                // Hidden bars can still be shown briefly by a swipe from the edge.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsets.Type.statusBars())
            }
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
        }
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (MyApplication.adsRemoved) {
            binding.digitalCompassTitle.text = "\u221e"
        } else {
            // Remaining free uses of the classic compass
            val cache = premiumFeatureManager.cache
            // An existing entry is kept as is, so a value already set by a click is not
            // overwritten by a fresh read.
            if (!cache.containsKey("classic_compass")) {
                cache["classic_compass"] =
                    MutableLiveData<Int>(premiumFeatureManager.preferences.getInt("classic_compass", 5))
            }
            val manualLiveData = cache["classic_compass"]!!
            // Observing with the view lifecycle delivers the current count as soon as the view is
            // started and stops when the view is destroyed.
            manualLiveData.observe(viewLifecycleOwner, FunctionObserver(0, HomeFragmentFunction(this, 0)))
        }

        // Only runs on first creation, not when the fragment is restored from saved state.
        if (savedInstanceState == null) {
            CompassUtils.initialize(requireContext())
        }

        if (!MyApplication.adsRemoved) {
            // Reads launch_count_ad from the preferences file named by R.string.my_preferences;
            // the result is null when adMobHelper is null.
            val launchCount = adMobHelper?.let {
                it.activity.getSharedPreferences(
                    it.activity.getString(R.string.my_preferences), Context.MODE_PRIVATE
                ).getLong(
                    "launch_count_ad", 0L
                )
            }
            // Show the loaded interstitial on every second launch from the fourth on
            if (MainActivity.interstitialAd.value != null
                && launchCount != null
                && (launchCount % 2).toInt() == 0
                && launchCount >= 4
                && !MyApplication.isFirstRun
                && adMobHelper != null
            ) {
                val hostActivity = requireActivity()
                val viewModel = myViewModel
                // Read again into a local so the compiler can smart-cast it to non-null.
                val interstitialAd = MainActivity.interstitialAd.value
                if (interstitialAd != null) {
                    // Any exception from setting the callback or showing the ad is dropped, so the
                    // home screen still loads.
                    try {
                        interstitialAd.fullScreenContentCallback = FullScreenAdCallback(
                            viewModel
                        )
                        interstitialAd.show(hostActivity)
                    } catch (e: Exception) {
                    }
                }
            }

            // Registered whether or not the ad was shown, so any adEvent value is handled through
            // onPremiumStateChanged.
            myViewModel.adEvent.observe(viewLifecycleOwner, FunctionObserver(1, HomeFragmentFunction(this, 1)))
        }

        // Each index picks the matching row handler in the companion object.
        binding.menuDigitalCompass.setOnClickListener(HomeClickListener(this, 0))
        binding.menuClassicCompass.setOnClickListener(HomeClickListener(this, 1))
        binding.menuCompassWithMap.setOnClickListener(HomeClickListener(this, 2))
        binding.menuStepCounter.setOnClickListener(HomeClickListener(this, 3))
    }

}
