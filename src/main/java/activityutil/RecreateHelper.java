/*
 * Holds static slots for reflective ActivityThread handles plus a handler for the main thread.
 * Nothing in this class assigns the reflective slots, so they hold null unless other code sets
 * them.
 */
package activityutil;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * What the activity-recreate copy looks up on the platform's ActivityThread (androidx.core's
 * ActivityRecreator, which is not public). Nothing is looked up here, so every member is null
 * and the copy takes its plain Activity.recreate() path.
 */
public final class RecreateHelper {
    public static Method relaunchMethod;
    public static Method stopMethod;
    public static Method altStopMethod;
    public static Field tokenField;
    public static Field threadField;
    /**
     * Bound to the main looper when the class initializes, so work posted through it runs on the
     * main thread whichever thread loads the class.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RecreateHelper() {
    }
}
