/*
 * Tests the consent flow in two ways: through MainActivity launches and restarts, and through
 * ConsentStatusListener directly. Every test first resets process-wide state, because the
 * gathered-consent LiveData and the MyApplication flags are static and would otherwise carry over
 * between tests. The launch tests find the consent form as the latest AlertDialog that is still
 * showing, and answer it by clicking its buttons. The TCF test writes the IABTCF_* preferences and
 * records whether the listener shows a loaded form.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import consent.TCFPurposeHelper;

import keum.daniel25.compass.utils.ConsentStatusListener;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent job: the form on start and restart, again while the TCF strings lack what ads need. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * Eleven 1s: character n of a TCF purpose string is purpose n, so every purpose from 1 to 11
     * is granted.
     */
    private static final String ALL = "11111111111";
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcessState() {
        // Without this reset, a previous test's answer or ad flag would hide the form or make the
        // assertions pass early.
        AppStart.endAll();
        MainActivity.Companion.getConsentGathered().setValue(null);
        MyApplication.canRequestAds = false;
        MyApplication.isAppInBackground = false;
    }

    @Test
    public void formShownWhenRequiredAndAdsRequestedOnlyOnceAnswered() {
        ActivityController<MainActivity> main = AppStart.launchController();
        AlertDialog form = shownForm();
        assertNotNull(form);
        assertFalse(MyApplication.canRequestAds);
        answer(form, DialogInterface.BUTTON_POSITIVE);
        assertTrue(MyApplication.canRequestAds);

        // Drives the activity through stop and restart so that the checks made on the way back to
        // resumed run again.
        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("consent given, no form on restart", shownForm());
        assertTrue(MyApplication.canRequestAds);
    }

    @Test
    public void formShownAgainWhileTheStoredTcfStringsLackThePurposes() {
        ActivityController<MainActivity> main = AppStart.launchController();
        // The refusal is expected to leave the stored strings without the needed purposes, so the
        // next restart asks again.
        answer(shownForm(), DialogInterface.BUTTON_NEGATIVE);

        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog again = shownForm();
        assertNotNull(again);
        answer(again, DialogInterface.BUTTON_POSITIVE);

        main.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownForm());
    }

    @Test
    public void tcfCheckNeedsPurposeOneVendor755AndPurposes2_7_9_10ByConsentOrLegitimateInterest() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With consent_status 3 the outcome depends on the stored TCF strings, as the checks below
        // show.
        context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE).edit().putInt("consent_status", 3).commit();

        assertFalse(asksAgain(activity, 1, ALL, ALL, true, true));
        // Purpose 1 is the first character; with it cleared, the form is shown again.
        assertTrue("purpose 1", asksAgain(activity, 1, "01111111111", ALL, true, true));
        assertTrue("vendor consent", asksAgain(activity, 1, ALL, ALL, false, true));
        // Purpose 7 is the seventh character; its 0 is covered here because the
        // legitimate-interest string is all 1s.
        assertFalse("purpose 7 by legitimate interest", asksAgain(activity, 1, "11111101111", ALL, true, true));
        assertTrue("purpose 7 neither way", asksAgain(activity, 1, "11111101111", ALL, true, false));
        // Nine-character strings leave out purposes 10 and 11, and the form is shown, so a string
        // that is too short counts as not granted.
        assertTrue("purpose 10 missing", asksAgain(activity, 1, "111111111", "111111111", true, true));
        // With gdprApplies 0 the form is not shown, even with empty strings and no vendor consent.
        assertFalse("GDPR does not apply", asksAgain(activity, 0, "", "", false, false));
        MyApplication.isAppInBackground = true;
        // This flag stays true for the final check, so status 2 asks again even in the background.
        assertFalse("not while in the background", asksAgain(activity, 1, "", "", false, false));

        context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE).edit().putInt("consent_status", 2).commit();
        assertTrue("required", asksAgain(activity, 0, ALL, ALL, true, true));
    }

    /** Whether ConsentStatusListener shows the loaded form for these stored TCF choices. */
    private boolean asksAgain(FragmentActivity activity, int gdprApplies, String purposes, String purposeLegitimateInterests,
            boolean vendorConsent, boolean vendorLegitimateInterest) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("IABTCF_gdprApplies", gdprApplies)
                .putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_PurposeLegitimateInterests", purposeLegitimateInterests)
                .putString("IABTCF_VendorConsents", vendor755(vendorConsent))
                .putString("IABTCF_VendorLegitimateInterests", vendor755(vendorLegitimateInterest))
                .commit();
        // A one-element array lets the lambda record the call, because a lambda cannot assign a
        // captured local variable.
        boolean[] shown = {false};
        // The lambda given as the loaded form's show function records whether the listener chose
        // to show it.
        new ConsentStatusListener(new TCFPurposeHelper(activity, () -> Unit.INSTANCE))
                .onConsentFormLoadSuccess((showOn, onDismissed) -> shown[0] = true);
        return shown[0];
    }

    private static String vendor755(boolean granted) {
        // 754 zeros followed by the bit, so the last character, position 755 counting from 1, is
        // vendor 755's bit.
        return "0".repeat(754) + (granted ? "1" : "0");
    }

    private static AlertDialog shownForm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest AlertDialog counts only while it is showing, so an answered form reads as
        // none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void answer(AlertDialog form, int button) {
        // Idling after the click lets the answer's callbacks run before the caller checks
        // canRequestAds.
        form.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
