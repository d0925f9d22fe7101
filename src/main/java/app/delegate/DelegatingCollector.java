/*
 * Adapts one wrapped object, chosen at construction, to several unrelated callbacks. Each method
 * casts target to the type it needs, so only the methods that match the object passed in can be
 * used; any other throws ClassCastException. The int constructor builds a flat list of name/value
 * strings for addPair, removeKey and replacePair, a LinkedHashSet for removeListener, or a
 * BundleHolder for putAdapterBundle. The remaining methods expect a target supplied from outside:
 * a bottom-sheet host, a SwipeDismissBehavior, a Toolbar or an EventBroker.
 */
package app.delegate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import adrequest.BundleHolder;
import hooks.Callback;
import http.HeaderValidator;
import http.Route;
import measurement.EventBroker;
import measurement.EventLogger;
import measurement.MeasurementHost;
import measurement.MeasurementState;
import sheet.BottomSheetHost;
import sheet.InsetsListener;
import tasks.EventRunnable;

public final class DelegatingCollector implements MenuBuilder.Callback,
        EventLogger,
        AccessibilityViewCommand,
        OnApplyWindowInsetsListener,
        Callback {
    /**
     * Never reassigned. Its runtime type decides which methods work; see the cast at the start of
     * each one.
     */
    public final Object target;

    public DelegatingCollector(Object target) {
        this.target = target;
    }

    /**
     * Kind 4 gives a list with capacity 20, kind 6 gives a set, and any other value gives a
     * BundleHolder.
     */
    public DelegatingCollector(int kind) {
        switch (kind) {
            case 4:
                // Names sit at even indexes and values at the odd index after them. addPair,
                // removeKey and replacePair depend on that layout.
                target = new ArrayList<>(20);
                return;
            case 6:
                target = new LinkedHashSet<>();
                return;
            default: {
                BundleHolder holder = new BundleHolder();
                target = holder;
                // putAdapterBundle removes this same string again when the bundle asks for
                // emulator live ads.
                holder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        BottomSheetHost dialog = ((BottomSheetHost) target);
        InsetsListener prevInsetsListener = dialog.insetsListener;
        if (prevInsetsListener != null) {
            // Detaching the old listener first keeps it from getting sheet callbacks after a newer
            // insets pass has replaced it.
            dialog.behavior.removeBottomSheetCallback(prevInsetsListener);
        }
        dialog.insetsListener = new InsetsListener(dialog.context, insets);
        dialog.insetsListener.attach(dialog.getWindow());
        BottomSheetBehavior behavior = dialog.behavior;
        // The behavior skips a listener it already has, so repeated inset passes do not add it twice.
        behavior.addBottomSheetCallback(dialog.insetsListener);
        // The insets are returned unchanged, so views further down still see them.
        return insets;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior dismissBehavior = (SwipeDismissBehavior) target;

        if (dismissBehavior.canSwipeDismissView(view)) {
            // The behavior keeps its swipe direction to itself; its default, any direction, is used.
            final int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
            // Slide out to the left when swiping start-to-end in RTL or end-to-start in LTR.
            boolean shouldDispatch =
                    (view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                            ? (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
                            : (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START);

            // The swipe direction is fixed at ANY, so shouldDispatch is false in both layout
            // directions and the view is moved right by its own width.
            view.offsetLeftAndRight(
                    (shouldDispatch) ? -view.getWidth() : view.getWidth());
            view.setAlpha(0);
            if (dismissBehavior.getListener() != null) {
                dismissBehavior.getListener().onDismiss(view);
            }
            // The view has already been hidden and the listener told, so the command reports
            // success. A view the behavior refuses to dismiss returns false and is left untouched.
            return true;
        }

        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
        Toolbar toolbar = ((Toolbar) target);
        // Every item is reported as not handled.
        return false;
    }

    public void putAdapterBundle(Bundle bundle) {
        BundleHolder holder = ((BundleHolder) target);
        String adapterName = AdMobAdapter.class.getName();
        // The bundle is keyed by the adapter's class name, so a second call replaces the first
        // bundle.
        holder.networkExtras.putBundle(adapterName, bundle);
        // A missing key reads as false, which keeps the fixed test-device entry.
        boolean emulatorLiveAds = bundle.getBoolean("_emulatorLiveAds");
        if (emulatorLiveAds) {
            holder.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }


    @Override
    public void logEvent(String appId, String name, Bundle params) {
        if (!TextUtils.isEmpty(appId)) {
            ((EventBroker) target).getExecutor().execute(new EventRunnable(this, appId, name, params));
        } else {
            // Without an appId nothing is queued. The event name is written to sinkD, and only
            // when a service exists.
            MeasurementHost service = ((EventBroker) target).service;
            if (service != null) {
                MeasurementState state = service.state;
                MeasurementHost.checkState(state);
                state.sinkD.logPair(name, "AppId not known when logging event");
            }
        }
    }


    public synchronized void removeListener(Route route) {
        ((LinkedHashSet<Route>) target).remove(route);
    }

    @Override
    public void onMenuModeChange(MenuBuilder builder) {
        Toolbar toolbar = (Toolbar) target;

        // The toolbar keeps its menu prepare listeners and its menu callback to itself, so there is
        // nobody to tell from here.
    }

    public void addPair(String key, String value) {
        ArrayList<String> tuples = (ArrayList<String>) target;
        tuples.add(key);
        // Only the value is trimmed. For example, addPair("Accept", " text ") appends "Accept" and
        // then "text".
        tuples.add(value.trim());
    }

    /**
     * 删除所有键匹配的值，对密钥不区分大小写。
     */
    public void removeKey(String key) {
        ArrayList<String> tuples = (ArrayList<String>) target;
        // The step of 2 visits names only. After a match, both the name and its value are removed
        // at index i, and i - 2 cancels the next step so the entry that moved down to i is checked
        // too. With [A,1,b,2,a,3] and key "a", the list becomes [b,2].
        for (int i = 0; i < tuples.size(); i = i + 2) {
            String currentValue = tuples.get(i);
            if (key.equalsIgnoreCase(currentValue)) {
                tuples.remove(i);
                tuples.remove(i);
                i = i - 2;
            }
        }
    }

    public void replacePair(String key, String value) {
        // Both checks run before anything is removed, so input that is rejected leaves the list as
        // it was.
        HeaderValidator.checkName(key);
        HeaderValidator.checkValue(value, key);
        // Every case-insensitive match is dropped, and then the new pair is appended, so the key
        // ends up last in the list.
        removeKey(key);
        addPair(key, value);
    }

}
