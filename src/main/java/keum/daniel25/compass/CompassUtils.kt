package keum.daniel25.compass

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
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
        private set

    /** Called once when the home screen is first created. */
    @JvmStatic
    fun initialize(context: Context) {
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
        when (val params = snackbarView.layoutParams) {
            is CoordinatorLayout.LayoutParams -> params.gravity = gravity
            is FrameLayout.LayoutParams -> params.gravity = gravity
        }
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
        bundle.classLoader = AppPromotionFragmentArgs::class.java.classLoader
        for (key in arrayOf("icon", "title", "description", "image", "appUrl")) {
            require(bundle.containsKey(key)) { "Required argument \"$key\" is missing and does not have an android:defaultValue" }
        }
        val appUrl = requireNotNull(bundle.getString("appUrl")) { "Argument \"appUrl\" is marked as non-null but was passed a null value." }
        return AppPromotionFragmentArgs(bundle.getInt("icon"), bundle.getInt("title"), bundle.getInt("description"), bundle.getInt("image"), appUrl)
    }

    // ---- Compass screens ----------------------------------------------------------------------
}
