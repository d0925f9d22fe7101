/*
 * Runs one of several small tasks chosen by the integer type given to the constructor, casting
 * payload to the class that task acts on. The tasks refresh compass fragments, recreate an
 * activity, settle a side sheet, update text field end icons, run fully-drawn reports, load emoji
 * font metadata, send process lifecycle events, queue a critical section and evict idle pooled
 * connections. The instance holds only the two final fields set at construction, and the state
 * each task changes lives in its payload.
 */
package app.billing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;

import androidx.core.graphics.TypefaceCompatUtil;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.Objects;

import activityutil.FullyDrawnReporter;
import activityutil.RecreateHelper;
import activityutil.RecreationCallbacks;
import activityutil.ReportFullyDrawnExecutorImpl;
import app.util.ParcelUtils;
import data.MetadataRepo;
import drag.DragHelper;
import endicons.ClearTextIconDelegate;
import endicons.DropdownIconDelegate;
import eventstore.SQLiteEventStore;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.emoji2.text.FontRequestEmojiCompatConfig.FontProviderHelper;
import loader.FontRequestMetadataLoader;
import loader.MetadataRepoLoaderCallback;
import lifecycle.ProcessLifecycleOwner;
import runnables.PairRunnable;
import sheet.StateSettler;
import connection.IoUtils;
import typeface.TypefaceHelper;
import upload.WorkInitializer;
import connection.PooledConnection;
import connection.RealConnectionPool;

import keum.daniel25.compass.ClassicCompassFragment;
import keum.daniel25.compass.DigitalCompassFragment;

public final class DispatchRunnable implements Runnable {
    /**
     * The caller must pair each type with the payload class its case casts to; a mismatch only
     * throws ClassCastException when run executes.
     */
    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    /**
     * Values 0 to 12 select their own case in run; any other value reaches the default, which
     * treats payload as a CarouselLayoutManager.
     */
    public final int type;
    /**
     * The object the selected case acts on; most cases call methods on it directly, so a null
     * payload fails with NullPointerException.
     */
    public final Object payload;
    
    @Override // java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0: {
                ClassicCompassFragment.refreshCompassData((ClassicCompassFragment) payload);
                return;
            }
            case 1: {
                DigitalCompassFragment.refreshCompassData((DigitalCompassFragment) payload);
                return;
            }
            case 2: {
                Activity activity = (Activity) payload;
                // Recreation is skipped entirely for an activity that is already finishing.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 the framework recreate is used directly, and none of the
                    // reflective handles below are touched.
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Only API 27 relaunches through the reflected method; below 27 the same
                    // callback setup wraps a plain recreate call instead.
                    boolean relaunch = sdkInt == 27;
                    Method relaunchMethod = RecreateHelper.relaunchMethod;
                    recreated: {
                        // Without the reflected relaunch method on API 27, or without either stop
                        // method, the labelled block is left and a plain recreate runs.
                        if ((relaunch && relaunchMethod == null) || (RecreateHelper.altStopMethod == null && RecreateHelper.stopMethod == null)) {
                            break recreated;
                        }
                        try {
                            // Token and thread are read reflectively from the activity; a null for
                            // either also falls through to the plain recreate.
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token == null) {
                                break recreated;
                            }
                            Object thread = RecreateHelper.threadField.get(activity);
                            if (thread == null) {
                                break recreated;
                            }
                            Application application = activity.getApplication();
                            RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                            // The callbacks are registered before the recreate call so they are
                            // already in place for the lifecycle events it causes.
                            application.registerActivityLifecycleCallbacks(callbacks);
                            Handler handler = RecreateHelper.mainHandler;
                            // Queued on the main handler rather than run inline, carrying both the
                            // callbacks and the token.
                            handler.post(new PairRunnable(callbacks, 6, token));
                            try {
                                if (relaunch) {
                                    relaunchMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            } finally {
                                // Posted in finally so it is queued even when the relaunch or
                                // recreate call throws; the catch then still falls back to a plain
                                // recreate.
                                handler.post(new PairRunnable(application, 7, callbacks));
                            }
                            return;
                        } catch (Throwable throwable) {
                            // Falls back to a plain recreate below.
                        }
                    }
                    // Reached through any break out of the labelled block or after a caught
                    // exception.
                    activity.recreate();
                }
                return;
            }
            case 3: {
                StateSettler settler = (StateSettler) payload;
                // Cleared on every run, before either branch, whatever the drag helper reports.
                settler.pending = false;
                SideSheetBehavior sheetBehavior = (SideSheetBehavior) settler.behavior;
                // A null helper is handled the same as one that has stopped settling.
                DragHelper dragHelper = DragHelper.of(sheetBehavior);
                // Settling continues while the drag helper still reports motion. Once it stops,
                // the target state is applied only if the sheet is still settling.
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sheetBehavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                        sheetBehavior.setState(settler.targetState);
                    }
                } else {
                    settler.settle(settler.targetState);
                }
                return;
            }
            case 4: {
                ((ClearTextIconDelegate) payload).animateIcon(true);
                return;
            }
            case 5: {
                DropdownIconDelegate delegate = (DropdownIconDelegate) payload;
                boolean popupShowing = delegate.autoComplete.isPopupShowing();
                // updateIcon runs before dropdownShowing is written, so it still sees the
                // previously stored state alongside the new popup state passed in.
                delegate.updateIcon(popupShowing);
                delegate.dropdownShowing = popupShowing;
                return;
            }
            case 6: {
                ((TextInputLayout) payload).getEditText().requestLayout();
                return;
            }
            case 7: {
                ReportFullyDrawnExecutorImpl holder = (ReportFullyDrawnExecutorImpl) payload;
                Runnable runnable = holder.currentRunnable;
                // The runnable is cleared only after it returns; if it throws, the field keeps it.
                if (runnable != null) {
                    runnable.run();
                    holder.currentRunnable = null;
                    return;
                }
                return;
            }
            case 8: {
                FullyDrawnReporter.runReport((FullyDrawnReporter) payload);
                return;
            }
            case 9: {
                FontRequestMetadataLoader fontLoader = (FontRequestMetadataLoader) payload;
                // With no callback set, the task returns at once, skipping both the font load and
                // cleanUp.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    // Any exception from here on, including the RuntimeExceptions thrown below,
                    // reaches the catch that reports onFailed and then cleans up.
                    FontInfo fontEntry = fontLoader.retrieveFontInfo();
                    int resultCode = fontEntry.getResultCode();
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any code other than OK aborts; for example, a result code of 3 produces the
                    // message fetchFonts result is not OK. (3).
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    MetadataRepo repo;
                    try {
                        // Every beginSection here is matched by an endSection in a finally block,
                        // so the trace stays balanced when a step throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontProviderHelper fontProviderHelper = fontLoader.fontProviderHelper;
                        Context context = fontLoader.context;
                        Objects.requireNonNull(fontProviderHelper);
                        // createFromFontInfo takes an array, so the single font entry is wrapped
                        // in a one-element array.
                        FontInfo[] fontEntries = {fontEntry};
                        Trace.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface typeface;
                        try {
                            typeface = TypefaceHelper.impl.createFromFontInfo(context, fontEntries, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The font file is memory-mapped from the entry's URI; both this buffer
                        // and the typeface must be non-null to build the repo.
                        MappedByteBuffer buffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(fontLoader.context, null, fontEntry.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The repo pairs the typeface with the metadata table parsed out of
                            // the mapped buffer.
                            repo = new MetadataRepo(typeface, ParcelUtils.readMetadataTable(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read under the lock and may be null by now. cleanUp() runs on both
                    // success and failure.
                    synchronized (fontLoader.lock) {
                        MetadataRepoLoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    // cleanUp runs outside the lock, after the callback, if still set, has
                    // received the repo.
                    fontLoader.cleanUp();
                    return;
                } catch (Throwable throwable) {
                    synchronized (fontLoader.lock) {
                        MetadataRepoLoaderCallback callback = fontLoader.callback;
                        if (callback != null) {
                            callback.onFailed(throwable);
                        }
                    }
                    fontLoader.cleanUp();
                    return;
                }
            }
            case 10:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) payload;
                // The resumed count is read once, so ON_PAUSE depends on its value at this moment.
                int resumedCount = owner.resumedCounter;
                androidx.lifecycle.LifecycleRegistry registry = owner.registry;
                // When resumedCount is zero, pauseSent is set and ON_PAUSE is sent. ON_STOP also needs startedCounter
                // to be zero and pauseSent already set, by this run or an earlier one.
                if (resumedCount == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    // stopSent is set only after ON_STOP has been handled.
                    owner.stopSent = true;
                }
                return;
            case 11:
                WorkInitializer initializer = (WorkInitializer) payload;
                // Type 13 reaches the default branch of execute, which the guard runs as a
                // critical section.
                MultiTaskHandler task = new MultiTaskHandler(initializer, 13);
                ((SQLiteEventStore) initializer.guard).runCriticalSection(task);
                return;
            case 12:
                // Can block this thread in pool.wait for long stretches; it returns only once the
                // pool holds no connections.
                evictExpired();
                return;
            // Any unmatched type, including negatives, asks the carousel layout manager for a new
            // layout pass.
            default:
                ((CarouselLayoutManager) payload).requestLayout();
        }
        return;
    }

    /** Closes idle connections until none are left to watch. */
    private final void evictExpired() {
        // The pool is both the lock for every scan and the monitor waited on between scans.
        RealConnectionPool pool = (RealConnectionPool) payload;
        while (true) {
            // One timestamp per pass is used both for pruning allocations and for idle ages.
            long now = System.nanoTime();
            long waitNanos;
            PooledConnection longestIdle = null;
            boolean evict = false;
            synchronized (pool) {
                // Starting at Long.MIN_VALUE lets the first idle connection found become the
                // longest-idle candidate.
                long longestIdleNanos = Long.MIN_VALUE;
                int idleCount = 0;
                int inUseCount = 0;
                for (PooledConnection connection : (ArrayDeque<PooledConnection>) pool.connections) {
                    // A connection with live allocations counts as in use and is not a candidate
                    // for eviction in this pass.
                    if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                        inUseCount++;
                        continue;
                    }
                    idleCount++;
                    long idleNanos = now - connection.idleAtNanos;
                    if (idleNanos > longestIdleNanos) {
                        longestIdle = connection;
                        longestIdleNanos = idleNanos;
                    }
                }
                // The wait starts at the keep-alive duration and is shortened below by the longest
                // idle age.
                waitNanos = pool.keepAliveDurationNs;
                // Example: keep-alive 300 s, longest idle 120 s, idle count within maxIdleConnections: the
                // loop waits 180 s.
                if (longestIdleNanos < waitNanos && idleCount <= pool.maxIdleConnections) {
                    if (idleCount > 0) {
                        waitNanos -= longestIdleNanos;
                    } else if (inUseCount == 0) {
                        // With no connections at all, cleanupRunning is cleared and -1 marks the
                        // end; with only in-use connections the full keep-alive wait stays.
                        pool.cleanupRunning = false;
                        waitNanos = -1L;
                    }
                } else {
                    // Otherwise the oldest idle connection has reached keep-alive, or too many are
                    // idle, and it is removed while the lock is held.
                    pool.connections.remove(longestIdle);
                    evict = true;
                }
            }
            if (evict) {
                // The socket is closed outside the lock, and a zero wait makes the loop rescan at
                // once for further evictions.
                IoUtils.closeQuietly(longestIdle.socket);
                waitNanos = 0L;
            }
            // Only the empty-pool case sets -1, so this is the loop's only return.
            if (waitNanos == -1L) {
                return;
            }
            if (waitNanos > 0L) {
                // wait takes whole milliseconds plus leftover nanoseconds: 180,000,000,500 ns
                // becomes 180,000 ms and 500 ns.
                long millis = waitNanos / 1000000L;
                long nanos = waitNanos - (1000000L * millis);
                synchronized (pool) {
                    try {
                        // The wait can end early through a notify on the pool or an interrupt;
                        // either way the loop rescans, and the interrupt is dropped.
                        pool.wait(millis, (int) nanos);
                    } catch (InterruptedException unused) {
                    }
                }
            }
        }
    }

}
