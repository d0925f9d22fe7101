/*
 * Holds the back-press message constant and two helpers for ads and consent. One reads the stored
 * consent state to decide whether ads may be personalised; the other offers the remove-ads dialog
 * through MainActivity while ads are still shown.
 */
package keum.daniel25.compass

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.preference.PreferenceManager
import consent.TCFPurposeHelper

/** Message posted to [CompassViewModel.notificationMessage] when the user goes back. */
const val BACK_PRESSED = "BACK_PRESSED"

/**
 * Whether ads may be personalised for this user: true where the GDPR does not apply
 * (`IABTCF_gdprApplies` is not 1) or when the stored TCF string grants purpose 1 (store and
 * access information on the device). The consent form writes these keys into the default
 * preferences.
 */
fun hasUserConsent(context: Context): Boolean {
    // Where consent is not required, no purpose bits are checked at all.
    if (!TCFPurposeHelper.isConsentRequired(context)) {
        return true
    }
    // A missing or null value becomes an empty string, so the helper always receives a non-null
    // string.
    val purposeConsents = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "") ?: ""
    return TCFPurposeHelper.hasConsentBit(1, purposeConsents)
}

/**
 * Offers the remove-ads purchase to a user who declined consent: the premium dialog of
 * [activity], unless ads are removed already. The purchase itself runs through Play Billing, so
 * [launcher] is not needed for it.
 */
fun launchPremiumFlow(activity: MainActivity, viewModel: CompassViewModel, launcher: ActivityResultLauncher<Intent>) {
    // No dialog is shown on an activity that is already finishing.
    if (viewModel.adsRemoved.value != true && !activity.isFinishing) {
        activity.showPremiumDialog()
    }
}
