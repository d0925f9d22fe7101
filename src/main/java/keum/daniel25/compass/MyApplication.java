package keum.daniel25.compass;

import app.billing.AppStateHolder;
import app.billing.AppOpenAdManager;
import app.billing.StringResIds;

import theme.NightMode;

import preferences.NightModeView;

import callbacks.AccuracyMapper;

import V3.Intrinsics;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.g_2;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import g.p_2;

import h2.K_2;
import h2.P_2;
import h2.b_2;

import o0.t_2;

import q1.h;

/**
 * Application entry point. It holds process-wide ad and consent state in static fields and
 * receives activity lifecycle callbacks.
 */
public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, g_2
{

	public static P_2 appComponent;


	public AppOpenAdManager appOpenAdManager;


	/**
	 * This is true again in every new process, because it is reset on each start.
	 */
	public static boolean isFirstRun = true;


	public static boolean adsRemoved;


	public static q1.g_2 adLoader;


	public static String bannerAdUnitId;


	public static String interstitialAdUnitId;


	public static String appOpenAdUnitId;


	public static h consentHelper;

	public static String rewardAdUnitId;

	public static boolean isAppInBackground;

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle)
	{
		Intrinsics.f(activity, "activity");
	}

	@Override
	public final void onActivityDestroyed(Activity activity)
	{
		Intrinsics.f(activity, "activity");
	}

	@Override
	public final void onActivityPaused(Activity activity)
	{
		Intrinsics.f(activity, "activity");
	}

	@Override
	public final void onActivityResumed(Activity activity)
	{
		Intrinsics.f(activity, "activity");
		var appOpenAdManager2 = this.appOpenAdManager;
		// The app-open ad is shown only on SplashActivity, only when no ad is already showing, and
		// only when ads have not been removed. Before onCreate creates the manager, resumes show
		// nothing.
		if (appOpenAdManager2 != null && !appOpenAdManager2.isShowingAd && (activity instanceof SplashActivity) && !adsRemoved)
		{
			appOpenAdManager2.showAdIfAvailable(activity, new AccuracyMapper(4));
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
	{
		Intrinsics.f(activity, "activity");
		Intrinsics.f(outState, "outState");
	}

	@Override
	public final void onActivityStarted(Activity activity)
	{
		Intrinsics.f(activity, "activity");
		var id = this.appOpenAdManager;
		Intrinsics.c(id);
	}

	@Override
	public final void onActivityStopped(Activity activity)
	{
		Intrinsics.f(activity, "activity");
	}


	@Override
	public final void onCreate()
	{
		super.onCreate();

		// Callbacks are registered first so that no activity event after startup is missed.
		registerActivityLifecycleCallbacks(this);
		SharedPreferences prefs = getSharedPreferences(t_2.a(this), 0);
		String string = prefs.getString("night_mode", null);
		// A missing night_mode preference defaults to NightMode.YES.
		p_2.m((string != null ? NightModeView.parse(string) : NightMode.YES).modeValue);
		appComponent = (P_2) ((K_2) b_2.b(this).z).zza_3();


		// The flag is read once per process and defaults to false when never stored.
		adsRemoved = getSharedPreferences(getString(StringResIds.my_preferences), 0).getBoolean("is_ads_removed", false);
		// Ad unit ids come from string resources, so they can change without code edits.
		String string2 = getString(StringResIds.real_banner_ad_unit_id);
		Intrinsics.f(string2, "<set-?>");
		bannerAdUnitId = string2;
		String string3 = getString(StringResIds.real_interstitial_ad_unit_id);
		Intrinsics.f(string3, "<set-?>");
		interstitialAdUnitId = string3;
		String string4 = getString(StringResIds.real_app_open_ad_unit_id);
		Intrinsics.f(string4, "<set-?>");
		appOpenAdUnitId = string4;
		MobileAds.a(this, new AppStateHolder(1));
		androidx.lifecycle.J_2.B.y.a(this);
		this.appOpenAdManager = new AppOpenAdManager();
		FirebaseAnalytics.getInstance(this);
	}

}
