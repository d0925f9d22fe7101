/*
 * A Callback whose invoke runs the lambda given at construction. It also has two static TCF
 * checks, one on the default SharedPreferences and one on a bit string. Neither check writes
 * anything.
 */
package consent

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import callback.Callback

/**
 * The consent check's side of [GdprMessagingHelper]: [activity] is where ConsentStatusListener
 * shows the consent form, and [invoke] (called by FlagAndCallbackTask once the form is dismissed)
 * runs [onGathered]. The TCF rules read the IABTCF_* keys that the consent form writes into the
 * default preferences.
 */
class TCFPurposeHelper(@JvmField val activity: Activity, private val onGathered: () -> Unit) : Callback {

    override fun invoke() {
        // Every call runs onGathered again.
        onGathered()
    }

    companion object {
        /** Whether the GDPR applies to this user: the stored `IABTCF_gdprApplies` is 1. */
        @JvmStatic
        fun isConsentRequired(context: Context): Boolean =
            PreferenceManager.getDefaultSharedPreferences(context).getInt("IABTCF_gdprApplies", 0) == 1

        /**
         * Whether position [index] (1-based, as TCF numbers purposes and vendors) of the TCF bit
         * string [bits] is '1'; a string too short for it grants nothing.
         */
        @JvmStatic
        fun hasConsentBit(index: Int, bits: String): Boolean =
            index >= 1 && bits.length >= index && bits[index - 1] == '1'
    }
}
