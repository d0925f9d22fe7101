package consent

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import keum.daniel25.compass.MainActivity
import keum.daniel25.compass.MyApplication

/**
 * Gathers the user's ad consent through the User Messaging Platform: it updates the consent
 * information and, when consent is required, loads and shows the consent form. When the form is
 * dismissed (or none is needed, or the update fails) it posts whether ads may be requested to
 * [MainActivity.consentGathered].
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
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    UserMessagingPlatform.loadConsentForm(
                        activity,
                        { form -> form.show(activity) { _ -> finish(consentInformation) } },
                        { _ -> finish(consentInformation) }
                    )
                } else {
                    finish(consentInformation)
                }
            },
            { _ -> finish(consentInformation) }
        )
    }

    private fun finish(consentInformation: ConsentInformation) {
        if (!activity.isFinishing) {
            MainActivity.consentGathered.value = consentInformation.canRequestAds()
        }
    }
}
