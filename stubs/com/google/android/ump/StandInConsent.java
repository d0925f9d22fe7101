// Stand-in for the User Messaging Platform (com.google.android.ump): not served here. This class
// (not part of the real SDK) is both the ConsentInformation and the ConsentForm; nothing is fetched.
//
// - The consent status is kept in the SharedPreferences file "ump_stand_in", key "consent_status"
//   (ConsentStatus values). Before any update it is UNKNOWN.
// - requestConsentInfoUpdate stores REQUIRED until the user has answered the form, OBTAINED after,
//   and calls the success listener on the main looper. The user is thus treated as one for whom
//   the GDPR applies.
// - The form is a plain AlertDialog, not cancelable, with the buttons "Consent" (positive) and
//   "Do not consent" (negative). Either answer stores OBTAINED and writes into the default
//   SharedPreferences (<package>_preferences), as a TCF CMP does:
//     IABTCF_gdprApplies 1;
//     IABTCF_PurposeConsents, IABTCF_PurposeLegitimateInterests: 11 purposes, all "1" on consent,
//       all "0" on refusal;
//     IABTCF_VendorConsents, IABTCF_VendorLegitimateInterests: one character per vendor id up to
//       755 (Google, the vendor the app checks), the character of vendor 755 "1" on consent, all
//       "0" on refusal;
//     IABTCF_TCString: a TCF v2 core string encoding the same choices.
//   Then the dismissed listener is called with no error.
// - canRequestAds: true once the status is OBTAINED or NOT_REQUIRED.
//
// A test drives the form with Robolectric: after the app shows it and the main looper is idle,
// ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
// (BUTTON_NEGATIVE to refuse). A test may also seed the state: "ump_stand_in"/"consent_status" and
// the IABTCF_* keys.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Base64;

final class StandInConsent implements ConsentInformation, ConsentForm {
    static final String STORE = "ump_stand_in";
    static final String KEY_STATUS = "consent_status";
    /** Purposes of TCF v2.2. */
    private static final int PURPOSES = 11;
    /** The vendors this stand-in's message asks consent for: Google Advertising Products. */
    private static final int VENDOR_ID = 755;

    private final Context context;

    StandInConsent(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences store() {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    @Override
    public int getConsentStatus() {
        return store().getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Any stored status other than OBTAINED, including a seeded NOT_REQUIRED, is overwritten
        // with REQUIRED, and the parameters are not read; the SDK takes its answer from its server
        // instead.
        int status = getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        store().edit().putInt(KEY_STATUS, status).apply();
        // onFailure is never called, whereas the SDK calls it when the update fails.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    @Override
    public boolean isConsentFormAvailable() {
        return getConsentStatus() != ConsentStatus.UNKNOWN;
    }

    @Override
    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    @Override
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                    "The consent form can only be shown in an active activity."));
            return;
        }
        DialogInterface.OnClickListener answer = (dialog, which) -> {
            record(which == DialogInterface.BUTTON_POSITIVE);
            listener.onConsentFormDismissed(null);
        };
        new AlertDialog.Builder(activity)
                .setTitle("Consent for personalised ads")
                .setMessage("Stand-in for Google's consent form. The app and Google (TCF vendor "
                        + VENDOR_ID + ") ask to store and use data on this device for personalised ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", answer)
                .setNegativeButton("Do not consent", answer)
                .show();
    }

    private void record(boolean consent) {
        char bit = consent ? '1' : '0';
        String purposes = String.valueOf(bit).repeat(PURPOSES);
        String vendors = "0".repeat(VENDOR_ID - 1) + bit;
        // Unlike a TCF CMP, this writes no IABTCF_CmpSdkID, IABTCF_CmpSdkVersion or
        // IABTCF_PolicyVersion keys.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposes)
                .putString("IABTCF_VendorConsents", vendors)
                .putString("IABTCF_VendorLegitimateInterests", vendors)
                .putString("IABTCF_TCString", tcString(purposes, vendors))
                .apply();
        store().edit().putInt(KEY_STATUS, ConsentStatus.OBTAINED).apply();
    }

    /** The core segment of a TCF v2 TC string (IAB TCF v2 "Consent string and vendor list formats"). */
    private static String tcString(String purposes, String vendors) {
        long today = System.currentTimeMillis() / 86_400_000L * 864_000L; // deciseconds, day-rounded
        StringBuilder bits = new StringBuilder();
        bits(bits, 2, 6);                 // Version
        bits(bits, today, 36);            // Created
        bits(bits, today, 36);            // LastUpdated
        bits(bits, 0, 12);                // CmpId: no registered CMP
        bits(bits, 1, 12);                // CmpVersion
        bits(bits, 1, 6);                 // ConsentScreen
        letters(bits, "EN");              // ConsentLanguage
        bits(bits, 0, 12);                // VendorListVersion: no Global Vendor List read here
        bits(bits, 4, 6);                 // TcfPolicyVersion (TCF v2.2)
        bits(bits, 1, 1);                 // IsServiceSpecific
        bits(bits, 0, 1);                 // UseNonStandardTexts
        bits(bits, 0, 12);                // SpecialFeatureOptIns
        bits.append(purposes).append("0".repeat(24 - purposes.length())); // PurposesConsent
        bits.append(purposes).append("0".repeat(24 - purposes.length())); // PurposesLITransparency
        bits(bits, 0, 1);                 // PurposeOneTreatment
        letters(bits, "AA");              // PublisherCC: unknown
        bits(bits, vendors.length(), 16); // Vendor consents: MaxVendorId
        bits(bits, 0, 1);                 //   IsRangeEncoding: bit field
        bits.append(vendors);
        bits(bits, vendors.length(), 16); // Vendor legitimate interests: MaxVendorId
        bits(bits, 0, 1);                 //   IsRangeEncoding: bit field
        bits.append(vendors);
        bits(bits, 0, 12);                // NumPubRestrictions
        while (bits.length() % 8 != 0) bits.append('0');
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static void bits(StringBuilder out, long value, int width) {
        for (int i = width - 1; i >= 0; i--) out.append((value >>> i & 1) == 1 ? '1' : '0');
    }

    private static void letters(StringBuilder out, String twoLetters) {
        bits(out, twoLetters.charAt(0) - 'A', 6);
        bits(out, twoLetters.charAt(1) - 'A', 6);
    }
}
