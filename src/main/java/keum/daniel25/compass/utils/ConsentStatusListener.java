package keum.daniel25.compass.utils;

import consent.TCFPurposeHelper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import keum.daniel25.compass.MyApplication;

/**
 * Decides whether to call show() on the loaded consent form with a FlagAndCallbackTask. Kind 0
 * is used when consent is REQUIRED; kind 1 is used when the stored IABTCF strings lack required bits.
 */
public final class ConsentStatusListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final TCFPurposeHelper consentHelper;

    public ConsentStatusListener(final TCFPurposeHelper consentHelper) {
        this.consentHelper = consentHelper;
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        final TCFPurposeHelper consentHelper = this.consentHelper;
        final ConsentInformation consentInfo = MyApplication.consentInformation;

        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        } else {
            // The form is shown at once while consent is required.
            final int status = consentInfo.getConsentStatus();

            if (status == ConsentInformation.ConsentStatus.REQUIRED) {
                final FlagAndCallbackTask onDismissed = new FlagAndCallbackTask(consentHelper, 0);

                consentForm.show((FragmentActivity)consentHelper.activity, onDismissed);
                return;
            } else {

                final FragmentActivity activity = (FragmentActivity)consentHelper.activity;

                // When consent is not required, nothing further happens.
                if (TCFPurposeHelper.isConsentRequired(activity)) {
                    // This is the default shared preferences file name. A missing IABTCF key reads
                    // as empty, and that empty string is what hasConsentBit receives.
                    final SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE);

                    final String purposeConsent = prefs.getString("IABTCF_PurposeConsents", "") ;
                    final String vendorConsent = prefs.getString("IABTCF_VendorConsents", "");
                    final String vendorLegitimateInterests = prefs.getString("IABTCF_VendorLegitimateInterests", "");
                    final String purposeLegitimateInterests = prefs.getString("IABTCF_PurposeLegitimateInterests", "");

                    final String defaultValue = "";
                    final int vendorId = 755;

                    boolean hasConsent = TCFPurposeHelper.hasConsentBit(vendorId, vendorConsent != null ? vendorConsent : "");
                    // Read from the vendor legitimate-interests string, for the same vendor ID as
                    // hasConsent.
                    boolean hasVendorLegitimateInterest = TCFPurposeHelper.hasConsentBit(vendorId, vendorLegitimateInterests != null ? vendorLegitimateInterests : "");

                    final List requestedPurposesConsents = CollectionsKt.listOf(1);

                    label63: {
                        // Every purpose in requestedPurposesConsents needs its consent bit. The
                        // first missing one breaks out of label63 and reaches the show() call at
                        // the end.
                        if (!requestedPurposesConsents.isEmpty()) {
                            final Iterator iterator = requestedPurposesConsents.iterator();

                            label60: {
                                // The purposes that the publisher is wanting consent for.
                                while(true) {
                                    if (!iterator.hasNext()) {
                                        break label60;
                                    }

                                    final Number element = (Number)iterator.next();
                                    final int purposeId = element.intValue();
                                    if (!TCFPurposeHelper.hasConsentBit(purposeId, purposeConsent != null ? purposeConsent : "")) {
                                        break label63;
                                    }
                                }
                            }
                        }

                        // Without vendor consent, the block ends normally, which also reaches the
                        // show() call at the end.
                        if (hasConsent) {
                            final List requiredPurposesConsents = ArraysKt.asList(new Integer[]{2, 7, 9, 10});

                            if (!requiredPurposesConsents.isEmpty()) {
                                final Iterator iterator = requiredPurposesConsents.iterator();
                                label48:
                                {
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            break label48;
                                        }

                                        final Number element = (Number)iterator.next();
                                        final int requiredPurposeId = element.intValue();
                                        // Each required purpose passes either through its
                                        // legitimate-interest bit together with the vendor
                                        // legitimate-interest bit, or through its consent bit
                                        // together with vendor consent. One failing purpose leads
                                        // to the show() call.
                                        if (!(TCFPurposeHelper.hasConsentBit(requiredPurposeId, purposeLegitimateInterests != null ? purposeLegitimateInterests : defaultValue) && hasVendorLegitimateInterest)) {
                                            if (!(TCFPurposeHelper.hasConsentBit(requiredPurposeId, purposeConsent != null ? purposeConsent : defaultValue) && hasConsent)) {
                                                break label63;
                                            }
                                        }
                                    }
                                }
                            }

                            // All checks passed, so show() is not called.
                            return;
                        }
                    }

                    // show() is not called while the app is in the background.
                    if (!MyApplication.isAppInBackground) {
                        final FlagAndCallbackTask onDismissed = new FlagAndCallbackTask(consentHelper, 1);

                        consentForm.show((FragmentActivity)consentHelper.activity, onDismissed);
                    }

                }

            }
        }
    }
}
