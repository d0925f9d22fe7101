package keum.daniel25.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.weather.WeatherServer;

/** Starts the app the way the launcher does: the manifest's launcher intent, then what it starts. */
final class AppStart {
    private AppStart() {
    }

    /**
     * Launches the app and returns MainActivity once the splash screen has handed on to it. The
     * weather service's base URL setting points at the local stand-in (stubs/standin/weather).
     */
    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(CompassUtils.WEATHER_BASE_URL_KEY, weather().url()).commit();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("launcher intent", launcher);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash screen starts the next screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The weather stand-in of this test run. */
    static WeatherServer weather() {
        try {
            return WeatherServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
