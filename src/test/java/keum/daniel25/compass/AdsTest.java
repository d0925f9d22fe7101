/*
 * Launches the whole app through AppStart and taps through CompassScreens. It then checks the
 * banner, the app-open ad and the interstitial against the app's static ad state and the
 * full-screen ad dialogs that AppStart.shownAd finds. Launch and use counts and the ad-removal
 * flag are kept in shared preferences, while loaded ads and consent flags are kept in statics, so
 * freshProcessState resets them before every test. Tests that count launches end each one through
 * quit, so the next launch builds a new MainActivity.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import app.billing.AppOpenAdManager;
import app.billing.IdResources;
import app.billing.StringResIds;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import keum.daniel25.compass.utils.InterstitialAdLoader;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Ads job: banner, app-open ad on the splash screen, interstitial on Home after the counted launches and after the counted taps and back presses. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Read again for every test, because JUnit builds a new instance per test method and
     * Robolectric a new application per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The app keeps these in static fields, which outlive one test's application; screens an
     * earlier test left running are closed first, else they would answer the resets.
     */
    @Before
    public void freshProcessState() {
        AppStart.endAll();
        // LiveData.setValue is allowed only on the main thread, and Robolectric runs the test
        // there.
        MainActivity.interstitialAd.setValue(null);
        MainActivity.Companion.getConsentGathered().setValue(null);
        // Each test starts as a first run with no consent; answerConsent is how a test gets
        // canRequestAds to true.
        MyApplication.isFirstRun = true;
        MyApplication.canRequestAds = false;
        // Zeroed so that counted taps and back presses start from nothing in every test.
        InterstitialAdLoader.interstitialAdCounter = 0;
    }

    @Test
    public void adaptiveBannerFillsItsContainerAndGoesWithTheActivity() {
        ActivityController<MainActivity> main = AppStart.launchController();
        ViewGroup container = main.get().findViewById(IdResources.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals("loaded ad shown", 1, banner.getChildCount());
        // A layout height of MATCH_PARENT (-1) or WRAP_CONTENT (-2) fails here, so the banner must
        // have been given a fixed pixel height.
        assertTrue(banner.getChildAt(0).getLayoutParams().height > 0);
        // Goes through one pause and resume before the full teardown, so resuming a paused screen
        // is exercised too.
        main.pause().resume().pause().stop().destroy();
        assertEquals("destroyed with the activity", 0, banner.getChildCount());
    }

    @Test
    public void appOpenAdShowsWhenTheSplashResumesThenMainActivityStarts() {
        AppStart.launch();
        AppOpenAdManager manager = ((MyApplication) context).appOpenAdManager;
        assertNotNull("none to show on the first start, one loaded for the next", manager.appOpenAd);

        ActivityController<SplashActivity> splash = AppStart.splash();
        // Shown only on this second start, from the ad loaded during the first launch.
        Dialog ad = AppStart.shownAd("app open");
        assertNotNull(ad);
        // peekNextStartedActivity leaves the intent in place, so AppStart.main can still take it
        // after the ad is closed.
        assertNull("waits for the ad", shadowOf(splash.get()).peekNextStartedActivity());
        AppStart.close(ad);
        AppStart.main(splash.get());
        // Once shown, the ad is dropped from the manager.
        assertNull(manager.appOpenAd);
    }

    @Test
    public void appOpenAdOlderThanFourHoursIsNotShown() {
        AppStart.launch();
        AppOpenAdManager manager = ((MyApplication) context).appOpenAdManager;
        AppOpenAd old = manager.appOpenAd;
        // By the time the splash checks, the ad is at least four hours old and must be treated as
        // expired.
        manager.loadTime = new Date().getTime() - Duration.ofHours(4).toMillis();

        ActivityController<SplashActivity> splash = AppStart.splash();
        assertNull(AppStart.shownAd("app open"));
        AppStart.main(splash.get());
        // Expiry replaces the held ad with a newly loaded one rather than just discarding it.
        assertNotSame("a fresh one loaded", old, manager.appOpenAd);
    }

    @Test
    public void noAdsAndNoUseLimitOnceAdsAreRemoved() {
        // commit writes synchronously, so the purchase flag and a launch count of 3 are stored
        // before the first launch reads them.
        context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .edit().putBoolean("is_ads_removed", true).putLong("launch_count_ad", 3).commit();
        AppStart.launch();
        assertNotNull("an app-open ad held from before the purchase", ((MyApplication) context).appOpenAdManager.appOpenAd);

        // Second launch: the ad held over from the first one must not appear.
        MainActivity main = AppStart.launch();
        assertNull(AppStart.shownAd("app open"));
        ViewGroup container = main.findViewById(IdResources.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(MainActivity.interstitialAd.getValue());
        assertNull(AppStart.shownAd("interstitial"));
        // Still 3, because launches are no longer counted once ads are removed.
        assertEquals(3, context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .getLong("launch_count_ad", 0));

        // The classic compass has no use limit: the counter shows infinity and a tap opens it uncounted.
        CompassScreens.assertText("\u221e", main, IdResources.freeUsesCount);
        CompassScreens.tapRow(main, IdResources.menu_classic_compass);
        assertEquals(IdResources.ClassicCompassFragment, CompassScreens.currentDestination(main));
        assertFalse(context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .contains("classic_compass"));
    }

    @Test
    public void interstitialShowsOnHomeFromTheFourthLaunchNotTheThirdThenANewOneLoads() {
        // Launch 1 (with consent) and launch 2 are each ended through quit, so every launch counts
        // separately.
        quit(answerConsent());
        quit(AppStart.launchController());
        ActivityController<MainActivity> third = AppStart.launchController();
        assertNotNull("loaded", MainActivity.interstitialAd.getValue());
        visitAndComeBack(third.get());
        // Launch 3 has a loaded interstitial, yet returning Home does not show it.
        assertNull(AppStart.shownAd("interstitial"));
        quit(third);

        MainActivity fourth = AppStart.launch();
        // Launch 4: nothing shows on Home's first appearance; the return to Home after the visit
        // is what shows the ad.
        assertNull("not on Home's first showing", AppStart.shownAd("interstitial"));
        InterstitialAd loaded = MainActivity.interstitialAd.getValue();
        visitAndComeBack(fourth);
        Dialog ad = AppStart.shownAd("interstitial");
        assertNotNull(ad);
        // Closing the ad starts the next load, and the asserts below need an instance different
        // from the one just shown.
        AppStart.close(ad);
        assertNotNull("a new one loaded", MainActivity.interstitialAd.getValue());
        assertNotSame(loaded, MainActivity.interstitialAd.getValue());
    }

    @Test
    public void interstitialShowsAfterTheCountedTapsAndBackPresses() {
        // Stored with commit before the first launch, so the first launch is already two days old
        // when the app starts and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("first_launch_timestamp", System.currentTimeMillis() - Duration.ofDays(2).toMillis()).commit();
        // All visits happen on this one MainActivity. Loop example with ACTIONS_PER_AD at 6:
        // visits 1 and 2 bring 2 and 4 actions and show nothing, then the visit after the loop
        // brings 6 and must show the ad. With 5, the loop also stops after two visits, and the
        // third visit (6 actions) must show it.
        MainActivity main = answerConsent().get();
        // Each visit counts two actions: the tap on the entry and the back press.
        for (int visit = 1; 2 * visit < InterstitialAdLoader.ACTIONS_PER_AD; visit++) {
            visitAndComeBack(main);
            assertNull("visit " + visit, AppStart.shownAd("interstitial"));
        }
        // The last visit reaches the action count, and the ad shows on the return to Home.
        visitAndComeBack(main);
        assertNotNull(AppStart.shownAd("interstitial"));
    }

    /** The first launch, with the consent form answered. */
    private static ActivityController<MainActivity> answerConsent() {
        ActivityController<MainActivity> main = AppStart.launchController();
        // The first launch shows the consent form as an AlertDialog, and its positive button
        // accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle so the consent result is handled before canRequestAds is checked.
        CompassScreens.idle();
        assertTrue(MyApplication.canRequestAds);
        return main;
    }

    /** Leaves the app as the user does: back on Home, which finishes MainActivity. */
    private static void quit(ActivityController<MainActivity> main) {
        // Back on Home finishes the activity, but the controller still has to be moved to
        // destroyed by hand; endAll then skips it.
        main.get().getOnBackPressedDispatcher().onBackPressed();
        main.pause().stop().destroy();
    }

    /** Opens the digital compass from Home and goes back with the toolbar's back arrow. */
    private static void visitAndComeBack(MainActivity main) {
        CompassScreens.tapRow(main, IdResources.menu_digital_compass);
        // clickMenuItem returns true only if the activity handled the home (up) item.
        assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
        // Idle so the navigation back to Home, and any ad shown on the return, finish before the
        // caller checks.
        CompassScreens.idle();
    }
}
