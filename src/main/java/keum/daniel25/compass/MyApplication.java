/*
 * At startup this Application subclass applies the saved night mode, fetches consent information
 * and reads the ad-removal flag and ad unit ids into static fields. It then starts the Mobile Ads
 * SDK and Firebase and registers itself for both activity lifecycle callbacks and process
 * lifecycle events. The static fields are process-wide state read elsewhere, such as adsRemoved in
 * EndFragment. onActivityResumed may show an app-open ad, and onStart and onStop keep
 * isAppInBackground current.
 */
package keum.daniel25.compass;

import app.billing.AdsInitializationListener;
import app.billing.AppOpenAdManager;
import app.billing.StringResIds;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.lifecycle.ProcessLifecycleOwner;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.firebase.FirebaseApp;

public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver
{

	public static ConsentInformation consentInformation;


	public AppOpenAdManager appOpenAdManager;


	/**
	 * Starts as true for every new process.
	 */
	public static boolean isFirstRun = true;


	public static boolean adsRemoved;


	public static AdRequest adRequest;


	public static String bannerAdUnitId;


	public static String interstitialAdUnitId;


	public static String appOpenAdUnitId;


	/**
	 * True once the consent flow has finished, so ad requests may be made.
	 */
	public static boolean canRequestAds;

	/**
	 * True once a consent form the app showed has been dismissed in this process.
	 */
	public static boolean ready;

	/**
	 * Back presses counted towards the next interstitial ad.
	 */
	public static int adCounter;

	/**
	 * True during the first 24 hours after the app's first start.
	 */
	public static boolean isFirstAppLaunch;

	public static String rewardAdUnitId;

	public static boolean isAppInBackground;

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityDestroyed(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityPaused(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityResumed(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
		var appOpenAdManager2 = this.appOpenAdManager;
		// An app-open ad is shown only when a manager exists, no ad is showing, the resumed
		// activity is a SplashActivity and ads are not removed.
		if (appOpenAdManager2 != null && !appOpenAdManager2.isShowingAd && (activity instanceof SplashActivity) && !adsRemoved)
		{
			appOpenAdManager2.showAdIfAvailable(activity, new AccuracyMapper(4));
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(outState, "outState");
	}

	@Override
	public final void onActivityStarted(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
		var manager = this.appOpenAdManager;
		// checkNotNull throws NullPointerException if the manager is not set yet; the method does
		// nothing else.
		Intrinsics.checkNotNull(manager);
	}

	@Override
	public final void onActivityStopped(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
	}


	/**
	 * The process lifecycle tells when the whole app goes to the background and comes back.
	 */
	@Override
	public final void onStart(androidx.lifecycle.LifecycleOwner owner)
	{
		isAppInBackground = false;
	}

	@Override
	public final void onStop(androidx.lifecycle.LifecycleOwner owner)
	{
		isAppInBackground = true;
	}

	@Override
	public final void onCreate()
	{
		super.onCreate();

		registerActivityLifecycleCallbacks(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String nightMode = prefs.getString("night_mode", null);
		// Without a saved "night_mode" value, NightMode.YES is used; otherwise NightModeParser
		// maps the stored key.
		AppCompatDelegate.setDefaultNightMode((nightMode != null ? NightModeParser.fromKey(nightMode) : NightMode.YES).modeValue);
		consentInformation = UserMessagingPlatform.getConsentInformation(this);


		// Read from the preferences file named by the my_preferences string in mode 0
		// (MODE_PRIVATE), defaulting to false when the key is absent.
		adsRemoved = getSharedPreferences(getString(StringResIds.my_preferences), 0).getBoolean("is_ads_removed", false);
		String bannerId = getString(StringResIds.real_banner_ad_unit_id);
		bannerAdUnitId = bannerId;
		String interstitialId = getString(StringResIds.real_interstitial_ad_unit_id);
		interstitialAdUnitId = interstitialId;
		String appOpenId = getString(StringResIds.real_app_open_ad_unit_id);
		appOpenAdUnitId = appOpenId;
		// AdsInitializationListener kind 1 receives the SDK's initialization result.
		MobileAds.initialize(this, new AdsInitializationListener(1));
		// Registering with ProcessLifecycleOwner makes onStart and onStop fire for the app as a
		// whole, not for single activities.
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		// The manager is created after the activity callbacks were registered, and the null check
		// in onActivityResumed covers a manager that is not set yet.
		this.appOpenAdManager = new AppOpenAdManager();
		// The manifest declares no Firebase init provider, so the app starts Firebase itself from
		// its google_* string resources.
		FirebaseApp.initializeApp(this);
		FirebaseAnalytics.getInstance(this);
	}

}
