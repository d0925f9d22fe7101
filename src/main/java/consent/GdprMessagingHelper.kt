package consent

import android.app.Activity
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import keum.daniel25.compass.MainActivity
import keum.daniel25.compass.MyApplication

/**
 * Gathers the user's ad consent through the User Messaging Platform: it updates the consent
 * information, shows the consent form when one is required, and then posts whether ads may be
 * requested to [MainActivity.consentGathered]. A failed update posts the status as it stands.
 */
class GdprMessagingHelper(private val activity: Activity) {

    fun gatherConsent() {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        MyApplication.consentInformation = consentInformation
        val parameters = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { _ ->
                    MainActivity.consentGathered.value = consentInformation.canRequestAds()
                }
            },
            { _ ->
                MainActivity.consentGathered.value = consentInformation.canRequestAds()
            }
        )
    }
}
