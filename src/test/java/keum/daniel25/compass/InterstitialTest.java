package keum.daniel25.compass;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import app.billing.IdResources;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import keum.daniel25.compass.utils.InterstitialAdLoader;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The interstitial on Home after the counted launches, and after the counted back presses. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * The app keeps these in static fields, which outlive one test's application; screens an
     * earlier test left running are closed first, else they would answer the resets.
     */
    @Before
    public void freshProcessState() {
        AppStart.endAll();
        MainActivity.interstitialAd.setValue(null);
        MainActivity.Companion.getConsentGathered().setValue(null);
        MyApplication.isFirstRun = true;
        MyApplication.canRequestAds = false;
        InterstitialAdLoader.interstitialAdCounter = 0;
    }

    @Test
    public void showsOnHomeFromTheFourthLaunchNotTheThirdThenANewOneLoads() {
        quit(answerConsent());
        quit(AppStart.launchController());
        ActivityController<MainActivity> third = AppStart.launchController();
        assertNotNull("loaded", MainActivity.interstitialAd.getValue());
        visitAndComeBack(third.get());
        assertNull(AppStart.shownAd("interstitial"));
        quit(third);

        MainActivity fourth = AppStart.launch();
        assertNull("not on Home's first showing", AppStart.shownAd("interstitial"));
        InterstitialAd loaded = MainActivity.interstitialAd.getValue();
        visitAndComeBack(fourth);
        Dialog ad = AppStart.shownAd("interstitial");
        assertNotNull(ad);
        AppStart.close(ad);
        assertNotNull("a new one loaded", MainActivity.interstitialAd.getValue());
        assertNotSame(loaded, MainActivity.interstitialAd.getValue());
    }

    @Test
    public void showsAfterTheCountedTapsAndBackPresses() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("first_launch_timestamp", System.currentTimeMillis() - Duration.ofDays(2).toMillis()).commit();
        MainActivity main = answerConsent().get();
        // Each visit counts two actions: the tap on the entry and the back press.
        for (int visit = 1; 2 * visit < InterstitialAdLoader.ACTIONS_PER_AD; visit++) {
            visitAndComeBack(main);
            assertNull("visit " + visit, AppStart.shownAd("interstitial"));
        }
        visitAndComeBack(main);
        assertNotNull(AppStart.shownAd("interstitial"));
    }

    /** The first launch, with the consent form answered. */
    private static ActivityController<MainActivity> answerConsent() {
        ActivityController<MainActivity> main = AppStart.launchController();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyApplication.canRequestAds);
        return main;
    }

    /** Leaves the app as the user does: back on Home, which finishes MainActivity. */
    private static void quit(ActivityController<MainActivity> main) {
        main.get().getOnBackPressedDispatcher().onBackPressed();
        main.pause().stop().destroy();
    }

    /** Opens the digital compass from Home and goes back with the toolbar's back arrow. */
    private static void visitAndComeBack(MainActivity main) {
        main.findViewById(IdResources.menu_digital_compass).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
