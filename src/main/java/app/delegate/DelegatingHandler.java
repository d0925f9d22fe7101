/*
 * Forwards calls from profile installation, measurement logging, list layout, adapter updates and
 * timing reports to one wrapped object. Each method casts target to the type it needs, so a given
 * instance serves only the group that matches what it wraps. The RecyclerView methods keep the
 * positions of attached children and of the recycler's cached views in step with adapter changes,
 * and then request a layout. The measurement methods read and write session values in
 * PreferencesStore: recordScreenView stores a start time, and hasSessionData and isSessionExpired
 * read it back.
 */
package app.delegate;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import adtracking.MetricsSink;
import adtracking.TimingReporter;
import connection.RealConnectionPool;
import listview.AdapterOp;
import listview.BoundsCallback;
import listview.ItemHolder;
import listview.LayoutManagerBase;
import listview.LayoutParamsExt;
import listview.ViewRecycler;
import measurement.AppMeasurementImpl;
import measurement.EventBroker;
import measurement.EventLogger;
import measurement.EventRouter;
import measurement.EventSink;
import measurement.Flags;
import measurement.InitStatus;
import measurement.InitStatusFactory;
import measurement.MeasurementHost;
import measurement.MeasurementState;
import measurement.NetworkCallback;
import measurement.PreferencesStore;
import session.SessionCallback;

public final class DelegatingHandler implements ProfileInstaller.DiagnosticsCallback, EventLogger, NetworkCallback, SessionCallback, BoundsCallback, TimingReporter {
    public final Object target;

    public DelegatingHandler(Object target) {
        this.target = target;
    }

    /**
     * 事件传递
     */
    @Override
    public void reportFailure(String url, int status, IOException e, byte[] body, Map headers) {
        ((EventBroker) target).reportFailure(url, status, e, body, headers);
    }

    /**
     * Wraps a new RealConnectionPool as the target.
     */
    public DelegatingHandler() {
        TimeUnit unit = TimeUnit.MINUTES;
        target = new RealConnectionPool(5, 5, unit);
    }


    /**
     * 创建初始化
     */
    public static DelegatingHandler of(String stored) {
        // Only a one-character string is passed to the factory. Null, an empty string or anything
        // longer gives UNINITIALIZED.
        InitStatus status = TextUtils.isEmpty(stored) || stored.length() > 1
                ? InitStatus.UNINITIALIZED
                : InitStatusFactory.create(stored.charAt(0));

        return new DelegatingHandler(status);
    }

    @Override
    public void onResultReceived(int resultCode, Object data) {
        String resultCodeAsString = "";
        // Codes that have no case, 9 for example, leave the label as an empty string.
        switch (resultCode) {
            case 1:
                resultCodeAsString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultCodeAsString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultCodeAsString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultCodeAsString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                resultCodeAsString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultCodeAsString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                resultCodeAsString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultCodeAsString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                resultCodeAsString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                resultCodeAsString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }

        // Only these three codes are logged as errors, and for them data must be a Throwable or
        // the cast fails.
        if (
                resultCode == 6
                        || resultCode == 7
                        || resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultCodeAsString, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", resultCodeAsString);
        }

        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Every diagnostic code is logged as the compressed-profile one.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public int getItemCount() {
        return ((LayoutManagerBase) target).getLayoutItemCount();
    }

    @Override
    public View getChildAt(int index) {
        return ((LayoutManagerBase) target).getChildViewAt(index);
    }

    @Override
    public int getViewStart(View view) {
        // The start includes the item decoration and the margin. With top 100, decorInsets.top 8
        // and topMargin 4, the result is 88.
        ViewGroup.MarginLayoutParams params = (LayoutParamsExt) view.getLayoutParams();
        return view.getTop() - ((LayoutParamsExt) view.getLayoutParams()).decorInsets.top - params.topMargin;
    }

    @Override
    public int getViewEnd(View view) {
        ViewGroup.MarginLayoutParams params = (LayoutParamsExt) view.getLayoutParams();
        // This mirrors getViewStart below the view: with bottom 200, decorInsets.bottom 8 and
        // bottomMargin 4, the result is 212.
        return view.getBottom() + ((LayoutParamsExt) view.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
    }

    @Override
    public int getAvailableWidth() {
        LayoutManagerBase manager = (LayoutManagerBase) target;
        // For example, a width of 1080 with a padding total of 48 gives 1032.
        return manager.width - manager.getPaddingTotal();
    }

    @Override
    public void logEvent(String appId, String name, Bundle params) {
        // Only an empty or null appId is accepted here. It is logged as "_err" with origin "auto";
        // any other appId throws.
        if (TextUtils.isEmpty(appId)) {
            AppMeasurementImpl impl = (AppMeasurementImpl) target;
            MeasurementHost service = (MeasurementHost) impl.service;
            // requireNonNull() fails with NullPointerException if clock is null, before anything is
            // logged.
            Objects.requireNonNull(service.clock);
            impl.logInternal("auto", "_err", params, true, true, System.currentTimeMillis());
        } else {
            throw new IllegalStateException("Unexpected call on client side");
        }
    }


    public void dispatchUpdate(AdapterOp op) {
        // Commands other than 1, 2, 4 and 8 are ignored.
        switch (op.cmd) {
            case 1:
                ((RecyclerView) target).getLayoutManager().onItemsAdded((RecyclerView) target, op.positionStart, op.itemCount);
                break;
            case 2:
                ((RecyclerView) target).getLayoutManager().onItemsRemoved((RecyclerView) target, op.positionStart, op.itemCount);
                break;
            case 4:
                ((RecyclerView) target).getLayoutManager().onItemsUpdated((RecyclerView) target, op.positionStart, op.itemCount);
                break;
            case 8:
                ((RecyclerView) target).getLayoutManager().onItemsMoved((RecyclerView) target, op.positionStart, op.itemCount, 1);
                break;
        }
    }

    public ItemHolder findViewHolderForPosition(int position) {
        final RecyclerView recycler = (RecyclerView) target;
        final int childCount = recycler.getLayoutManager().getChildCount();
        ItemHolder result = null;
        // A hidden match is remembered, but the loop keeps going in case a later child with the
        // same position is visible.
        for (int i = 0; i < childCount; i++) {
            final ItemHolder holder = (ItemHolder) recycler.getChildViewHolder(recycler.getLayoutManager().getChildAt(i));
            if (holder != null && !holder.isRemoved()
                    && holder.position == position) {
                if (recycler.getLayoutManager().findContainingItemView(holder.itemView) != null) {
                    result = holder;
                    break;
                } else {
                    // Keep looping to find one not hidden.
                    result = holder;
                }
            }
        }
        // Only a holder whose view is found as a containing item view is returned; a match that is
        // only hidden gives null.
        if (result == null || recycler.getLayoutManager().findContainingItemView(result.itemView) == null) {
            return null;
        }
        return result;
    }

    /**
     * 标记位置
     */
    public void markItemsChanged(int positionStart, int count,
                                 Object payload) {
        final RecyclerView recycler = (RecyclerView) target;

        final int childCount = recycler.getLayoutManager().getChildCount();
        // The range is half-open. Start 3 with count 2 covers positions 3 and 4.
        final int positionEnd = positionStart + count;
        for (int i = 0; i < childCount; i++) {
            final View child = recycler.getLayoutManager().getChildAt(i);
            final ItemHolder holder = (ItemHolder) recycler.getChildViewHolder(child);
            // Holders already marked as updated are skipped, so a second call over the same range
            // adds no payloads to them.
            if (holder == null || holder.isUpdated()) {
                continue;
            }
            if (holder.position >= positionStart && holder.position < positionEnd) {
                holder.addFlags(ItemHolder.FLAG_UPDATE);
                // A null payload asks for a full rebind. Once that is flagged, later payloads are
                // not stored.
                if (payload == null) {
                    holder.addFlags(ItemHolder.FLAG_ADAPTER_FULLUPDATE);
                } else if ((holder.flags & ItemHolder.FLAG_ADAPTER_FULLUPDATE) == 0) {
                    // The list is created lazily, and the read-only view wraps that same list, so
                    // it sees every payload added afterwards.
                    if (holder.payloads == null) {
                        holder.payloads = new ArrayList<Object>();
                        holder.unmodifiablePayloads = Collections.unmodifiableList(holder.payloads);
                    }
                    holder.payloads.add(payload);
                }
                ((LayoutParamsExt) child.getLayoutParams()).updated = true;
            }
        }
        final ViewRecycler cache = ViewRecycler.of(recycler);
        final ArrayList<ItemHolder> cachedViews = cache.cachedViews;
        final int cachedCount = cachedViews.size();
        // The walk runs from the end, so even if recycling removes entry i, the entries still to
        // visit keep their indexes.
        for (int i = cachedCount - 1; i >= 0; i--) {
            final ItemHolder holder = cachedViews.get(i);
            if (holder == null) {
                continue;
            }
            final int pos = holder.position;
            if (pos >= positionStart && pos < positionEnd) {
                holder.addFlags(ItemHolder.FLAG_UPDATE);
                cache.recycleCachedViewAt(i);
            }
        }
    }

    /**
     * 数据移动
     */
    public void onItemRangeMoved(int from, int to) {
        final RecyclerView recycler = (RecyclerView) target;
        final int childCount = recycler.getLayoutManager().getChildCount();
        final int start, end, inBetweenOffset;
        // The moved item jumps by to - from, and the items between shift one step toward the gap.
        // From 2 to 5: 2 becomes 5, and 3, 4, 5 become 2, 3, 4. From 5 to 2: 5 becomes 2, and 2,
        // 3, 4 become 3, 4, 5.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            start = to;
            end = from;
            inBetweenOffset = 1;
        }

        for (int i = 0; i < childCount; i++) {
            final ItemHolder holder = (ItemHolder) recycler.getChildViewHolder(recycler.getLayoutManager().getChildAt(i));
            if (holder == null || holder.position < start || holder.position > end) {
                continue;
            }
            if (holder.position == from) {
                holder.offsetPosition(to - from, false);
            } else {
                holder.offsetPosition(inBetweenOffset, false);
            }
        }
        final ViewRecycler cache = ViewRecycler.of(recycler);

        final int inBetweenOffsetCache, startCache, endCache;
        if (from < to) {
            startCache = from;
            endCache = to;
            inBetweenOffsetCache = -1;
        } else {
            startCache = to;
            endCache = from;
            inBetweenOffsetCache = 1;
        }
        final ArrayList<ItemHolder> cachedViews = cache.cachedViews;
        final int cachedCount = cachedViews.size();
        // The cached views get the same shift as the attached children, so a cached view reused
        // later has the right position.
        for (int i = 0; i < cachedCount; i++) {
            final ItemHolder holder = cachedViews.get(i);
            if (holder == null || holder.position < startCache || holder.position > endCache) {
                continue;
            }
            if (holder.position == from) {
                holder.offsetPosition(to - from, false);
            } else {
                holder.offsetPosition(inBetweenOffsetCache, false);
            }
        }
        // The offsets alone do not move any view on screen, so a layout pass is requested.
        recycler.requestLayout();
    }


    /**
     * 数据新增
     */
    public void onItemRangeInserted(int positionStart, int itemCount) {
        final RecyclerView recycler = (RecyclerView) target;
        final int childCount = recycler.getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            final ItemHolder holder = (ItemHolder) recycler.getChildViewHolder(recycler.getLayoutManager().getChildAt(i));
            if (holder == null) {
                continue;
            }
            // Every holder at or after the insert point moves down by the count. Inserting 3 items
            // at position 4 moves 4 to 7 and 10 to 13, and leaves 3 alone.
            if (holder.position >= positionStart) {
                holder.offsetPosition(itemCount, false);
            }
        }
        final ArrayList<ItemHolder> cachedViews = ViewRecycler.of(recycler).cachedViews;
        final int cachedSize = cachedViews.size();
        for (int i = 0; i < cachedSize; i++) {
            final ItemHolder holder = cachedViews.get(i);
            if (holder != null && holder.position >= positionStart) {
                // Cached holders are shifted with true, while attached children above use false.
                holder.offsetPosition(itemCount, true);
            }
        }

        recycler.requestLayout();
    }

    /**
     * Picks the sink for the given level and flags, then logs by argument count.
     */
    public void logDiagnostic(int level, String message, List args, boolean z, boolean z2) {
        MeasurementState state = ((MeasurementHost) ((EventRouter) target).service).state;
        MeasurementHost.checkState(state);
        EventSink sink;
        // The switch is on level - 1: 1 selects sinkA, 2 selects B, D or C, 4 selects E, 5 selects F,
        // H or G, and 3 or any other value selects sinkI. z is checked before z2.
        switch (level - 1) {
            case 0:
                sink = state.sinkA;
                break;
            case 1:
                if (z) {
                    sink = state.sinkB;
                } else if (z2) {
                    sink = state.sinkD;
                } else {
                    sink = state.sinkC;
                }
                break;
            case 3:
                sink = state.sinkE;
                break;
            case 4:
                if (z) {
                    sink = state.sinkF;
                } else if (z2) {
                    sink = state.sinkH;
                } else {
                    sink = state.sinkG;
                }
                break;
            default:
                sink = state.sinkI;
                break;
        }

        // One, two or three arguments pick the matching overload. No arguments, or more than
        // three, log the message alone and drop the arguments.
        final int size = args.size();
        if (size == 1) {
            sink.logPair(args.get(0), message);
        } else if (size == 2) {
            sink.logMiddleParam(args.get(0), message, args.get(1));
        } else if (size != 3) {
            sink.logName(message);
        } else {
            sink.logWithParams(message, args.get(0), args.get(1), args.get(2));
        }
    }

    /**
     * The elapsed wall-clock time is recorded: starting at 1000 and reporting at 1250 gives 250.
     */
    @Override
    public void report(int code, long startMillis) {
        ((MetricsSink) target).timing.record(code, System.currentTimeMillis() - startMillis);
    }

    @Override
    public void report(int code, long startMillis, String detail) {
        ((MetricsSink) target).timing.record(code, System.currentTimeMillis() - startMillis, detail);
    }

    public void recordScreenView(String screenNameOrNull, Bundle bundle) {
        MeasurementHost service = ((MeasurementHost) target);
        // The session manager is refreshed before the enabled check, so this happens even when
        // nothing is recorded.
        MeasurementHost.checkState(service.sessionManager);
        service.sessionManager.refresh();
        // When isEnabled() is true, the method returns early and stores nothing.
        if (service.isEnabled()) {
            return;
        }


        String currentReferrer;
        // An empty bundle gives a null referrer, and the check below then skips the write.
        if (bundle.isEmpty()) {
            currentReferrer = null;
        } else {
            // A null or empty name gives "auto". Name "home" with {a:"1"} gives "home?a=1".
            String path = TextUtils.isEmpty(screenNameOrNull) ? "auto" : screenNameOrNull;
            final Uri.Builder builder = new Uri.Builder();
            builder.path(path);
            for (String key : bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key));
            }
            currentReferrer = builder.build().toString();
        }

        // The screen string and the current time are stored together, and hasSessionData and
        // isSessionExpired read that start time back.
        if (!TextUtils.isEmpty(currentReferrer)) {
            PreferencesStore store = service.preferences;
            MeasurementHost.checkPrefs(store);
            store.lastScreenName.set(currentReferrer);
            Objects.requireNonNull(service.clock);
            long start = System.currentTimeMillis();
            store.sessionStart.set(start);
        }
    }

    public boolean hasSessionData() {
        MeasurementHost service = ((MeasurementHost) target);
        PreferencesStore store = service.preferences;
        MeasurementHost.checkPrefs(store);
        // Zero, and any value below it, means there is no session.
        return store.sessionStart.get() > 0L;
    }


    public boolean isSessionExpired() {
        if (hasSessionData()) {
            MeasurementHost service = ((MeasurementHost) target);
            Objects.requireNonNull(service.clock);
            long currentTimeMillis = System.currentTimeMillis();
            PreferencesStore pref = service.preferences;
            MeasurementHost.checkPrefs(pref);
            long lastSessionStart = pref.sessionStart.get();
            // The comparison is strict. With the start at 1000 and a timeout of 500, the session
            // counts as expired at 1600 but not at 1500.
            if (currentTimeMillis - lastSessionStart > service.config.getLong(null, Flags.SESSION_TIMEOUT)) {
                return true;
            }
        }

        return false;
    }

}
