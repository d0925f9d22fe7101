/*
 * Runs the consent flow on each gatherConsent call. Every ending (form shown, no form needed, no
 * form available, update error or load error) goes through one TCFPurposeHelper, whose invoke
 * calls finish. finish then posts canRequestAds to MainActivity unless the activity is finishing.
 */
package consent

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import keum.daniel25.compass.MainActivity
import keum.daniel25.compass.MyApplication
import keum.daniel25.compass.utils.ConsentStatusListener

/**
 * Gathers the user's ad consent through the User Messaging Platform: it updates the consent
 * information and loads the consent form; [ConsentStatusListener] shows it when consent is
 * required, or again when the stored TCF strings lack the purposes and vendor the ads need. When
 * the form is dismissed (or none is shown, or the update or the form load fails) it posts whether
 * ads may be requested to [MainActivity.consentGathered].
 */
class GdprMessagingHelper(private val activity: Activity) {

    fun gatherConsent() {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Stored before the request starts, so MyApplication holds this instance even if the
        // update fails.
        MyApplication.consentInformation = consentInformation
        val parameters = ConsentRequestParameters.Builder().build()
        // One helper is shared by every path below; its invoke ends the flow with this
        // consentInformation.
        val helper = TCFPurposeHelper(activity) { finish(consentInformation) }
        consentInformation.requestConsentInfoUpdate(
            activity,
            parameters,
            {
                // Read only after a successful update; when false, no form is loaded and gathering
                // ends at once.
                if (consentInformation.isConsentFormAvailable) {
                    UserMessagingPlatform.loadConsentForm(
                        activity,
                        { form -> showIfNeeded(form, helper) },
                        { _ -> helper.invoke() }
                    )
                } else {
                    helper.invoke()
                }
            },
            { _ -> helper.invoke() }
        )
    }

    /**
     * Lets [ConsentStatusListener] decide on the form; when it shows none, gathering is over at
     * once, else when the form is dismissed.
     */
    private fun showIfNeeded(form: ConsentForm, helper: TCFPurposeHelper) {
        // Becomes true only if onConsentFormLoadSuccess calls the lambda before it returns, so
        // that decision must be made synchronously.
        var shown = false
        ConsentStatusListener(helper).onConsentFormLoadSuccess { showOn, onDismissed ->
            shown = true
            // The listener supplies both the activity to show on and the dismissal callback.
            form.show(showOn, onDismissed)
        }
        if (!shown) {
            helper.invoke()
        }
    }

    private fun finish(consentInformation: ConsentInformation) {
        // When the activity is finishing, nothing is posted and consentGathered keeps its old
        // value.
        if (!activity.isFinishing) {
            MainActivity.consentGathered.value = consentInformation.canRequestAds()
        }
    }
}
