/*
 * Test helper that starts the app from its manifest launcher intent. splash builds and settles
 * SplashActivity, main takes the intent the splash started and builds MainActivity, and launch and
 * launchController chain the two, closing any app-open ad in between. Every controller goes into
 * STARTED, so endAll can close leftovers before the next test. shownAd, close and findText find
 * and dismiss full-screen ad dialogs by their text, and weather supplies the URL written into
 * settings.
 */
package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.weather.WeatherServer;

/** Starts the app the way the launcher does: the manifest's launcher intent, then what it starts. */
final class AppStart {
    /** Every screen the launches built, so that {@link #endAll()} can close what is left. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private AppStart() {
    }

    /**
     * Closes (down to destroyed) every screen the launches left running. Their observers of the
     * app's static LiveData (MainActivity.interstitialAd, consentGathered) would otherwise outlive
     * the test and act in the next one.
     */
    static void endAll() {
        for (ActivityController<?> controller : STARTED) {
            // Screens a test already ended with destroy are skipped; only live ones are closed.
            if (!controller.get().isDestroyed()) {
                controller.close();
            }
        }
        // Cleared so the list never carries controllers from an earlier test's application.
        STARTED.clear();
    }

    /**
     * Launches the app and returns MainActivity once the splash screen has handed on to it. The
     * weather service's base URL setting points at the local stand-in (stubs/standin/weather).
     */
    static MainActivity launch() {
        return launchController().get();
    }

    /**
     * As {@link #launch()}, with the controller that drives MainActivity's lifecycle. An app-open
     * ad shown on the splash screen (one loaded by an earlier launch) is closed, as the user would.
     */
    static ActivityController<MainActivity> launchController() {
        // Order matters: the splash idles first, so any app-open ad it shows is present when
        // shownAd looks.
        ActivityController<SplashActivity> splash = splash();
        Dialog appOpenAd = shownAd("app open");
        if (appOpenAd != null) {
            close(appOpenAd);
        }
        // main takes the splash's started intent, so it runs only after the ad is closed and the
        // splash has handed on.
        return main(splash.get());
    }

    /** Opens the launcher's screen (the splash screen) and lets it settle. */
    static ActivityController<SplashActivity> splash() {
        Context context = RuntimeEnvironment.getApplication();
        // Stored with commit on every splash, so the app reads the weather URL before the screen
        // is built.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CompassUtils.WEATHER_BASE_URL_KEY, weather().url()).commit();
        // Resolved from the manifest; null when no activity is declared for the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("launcher intent", launcher);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher);
        // Added before setup, so even a screen whose setup throws is closed by endAll.
        STARTED.add(splash);
        // setup takes the activity through create, start, postCreate, resume and visible.
        splash.setup();
        // Runs what setup posted to the main looper before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Starts the screen the splash screen has handed on to, which must be MainActivity. */
    static ActivityController<MainActivity> main(SplashActivity splash) {
        // getNextStartedActivity removes the intent, so a second main call for the same splash
        // finds null and fails.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen starts the next screen", next);
        // A splash that started any other screen fails here, with both class names in the message.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next);
        STARTED.add(main);
        main.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The showing stand-in full-screen ad of the given format ("interstitial", "app open"), or null. */
    static Dialog shownAd(String format) {
        // getShownDialogs also lists dialogs that have since closed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), "Stand-in " + format + " ad") != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Taps the stand-in ad's Close button. */
    static void close(Dialog ad) {
        ((Button) findText(ad.getWindow().getDecorView(), "Close")).performClick();
        // Idle so the close handlers, such as the splash's handoff or the next ad load, run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text view under the view whose text starts with the prefix, or null. */
    static View findText(View view, String prefix) {
        // Searches depth-first in child order. A Button is a TextView, so buttons match too.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The weather stand-in of this test run. */
    static WeatherServer weather() {
        try {
            // The IOException is rethrown unchecked, so callers need no throws clause.
            return WeatherServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
