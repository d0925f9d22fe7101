package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;


import app.billing.AppOpenAdManager;
import app.billing.IdResources;
import app.billing.StringResIds;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;

import keum.daniel25.compass.utils.InterstitialAdLoader;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ads job: banner, interstitial on Home and after back presses, app-open ad on the splash screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
    public void adaptiveBannerFillsItsContainerAndGoesWithTheActivity() {
        ActivityController<MainActivity> main = AppStart.launchController();
        ViewGroup container = main.get().findViewById(IdResources.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals("loaded ad shown", 1, banner.getChildCount());
        assertTrue(banner.getChildAt(0).getLayoutParams().height > 0);
        main.pause().resume().pause().stop().destroy();
        assertEquals("destroyed with the activity", 0, banner.getChildCount());
    }

    @Test
    public void appOpenAdShowsWhenTheSplashResumesThenMainActivityStarts() {
        AppStart.launch();
        AppOpenAdManager manager = ((MyApplication) context).appOpenAdManager;
        assertNotNull("none to show on the first start, one loaded for the next", manager.appOpenAd);

        ActivityController<SplashActivity> splash = AppStart.splash();
        Dialog ad = AppStart.shownAd("app open");
        assertNotNull(ad);
        assertNull("waits for the ad", shadowOf(splash.get()).peekNextStartedActivity());
        AppStart.close(ad);
        AppStart.main(splash.get());
        assertNull(manager.appOpenAd);
    }

    @Test
    public void appOpenAdOlderThanFourHoursIsNotShown() {
        AppStart.launch();
        AppOpenAdManager manager = ((MyApplication) context).appOpenAdManager;
        AppOpenAd old = manager.appOpenAd;
        manager.loadTime = new Date().getTime() - Duration.ofHours(4).toMillis();

        ActivityController<SplashActivity> splash = AppStart.splash();
        assertNull(AppStart.shownAd("app open"));
        AppStart.main(splash.get());
        assertNotSame("a fresh one loaded", old, manager.appOpenAd);
    }

    @Test
    public void noAdsOnceAdsAreRemoved() {
        context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .edit().putBoolean("is_ads_removed", true).putLong("launch_count_ad", 3).commit();
        AppStart.launch();
        assertNotNull("an app-open ad held from before the purchase", ((MyApplication) context).appOpenAdManager.appOpenAd);

        MainActivity main = AppStart.launch();
        assertNull(AppStart.shownAd("app open"));
        ViewGroup container = main.findViewById(IdResources.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        assertNull(MainActivity.interstitialAd.getValue());
        assertNull(AppStart.shownAd("interstitial"));
        assertEquals(3, context.getSharedPreferences(context.getString(StringResIds.my_preferences), Context.MODE_PRIVATE)
                .getLong("launch_count_ad", 0));
    }
}
