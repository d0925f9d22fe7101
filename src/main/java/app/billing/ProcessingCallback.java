/*
 * One callback class serves four unrelated interfaces. The method the caller invokes picks the
 * job, and for execute and create so does mode. The purchase query result drives
 * MyApplication.adsRemoved together with MainActivity.setAdsRemoved. execute either deletes stored
 * events by id or records dropped-event counts, and apply loads a batch of persisted events and
 * attaches their metadata. create builds a LibraryVersion or runs a component factory inside a
 * trace section, and all state is the three final fields set by the constructor.
 */
package app.billing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

/**
 * Shared callback whose valid method depends on mode and on the runtime types of owner and
 * payload. onQueryPurchasesResponse needs a MainActivity owner, execute() an upload.Uploader owner, apply() an eventstore.SQLiteEventStore
 * owner, and create() a String owner. A mismatched pairing fails with ClassCastException.
 */
public final class ProcessingCallback implements SynchronizationGuard.CriticalSection, eventstore.SQLiteEventStore.Function, ComponentFactory, PurchasesResponseListener {
    /**
     * Read only by execute, where 1 deletes events, and by create, where 4 builds a
     * LibraryVersion; apply and onQueryPurchasesResponse ignore it.
     */
    public final int mode;
    public final Object owner;
    /**
     * Holds a BillingResult for the purchase failure log, an Iterable of event ids for execute
     * mode 1, a HashMap of counts for other execute modes, a TransportContext for apply, and a
     * VersionExtractor or Component for create.
     */
    public final Object payload;

    public ProcessingCallback(Object owner, int mode, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Sets the ad-removal flag from purchases whose products contain "remove_ads". A missing
     * purchaseState defaults to 1, which counts as granted. An empty list clears the flag. On a
     * nonzero code the flag is left untouched.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult purchaseBillingResult, List purchasesList) {
        if (purchaseBillingResult.getResponseCode() == 0) {
            boolean found = false;
            for (Purchase purchase : (List<Purchase>) purchasesList) {
                // Any state but PENDING grants, so the last remove_ads purchase in list order
                // decides: [PURCHASED, PENDING] ends false, while [PENDING, PURCHASED] ends true.
                if (purchase.getProducts().contains("remove_ads") && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    MyApplication.adsRemoved = true;
                    MainActivity mainActivity = (MainActivity) this.owner;
                    mainActivity.setAdsRemoved(true);
                    found = true;
                }
                if (purchase.getProducts().contains("remove_ads") && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    MyApplication.adsRemoved = false;
                    ((MainActivity) this.owner).setAdsRemoved(false);
                    // A pending purchase discards what was found so far
                    found = false;
                }
            }
            // Also clears the flag when the list holds no remove_ads purchase at all.
            if (!found) {
                MyApplication.adsRemoved = false;
                ((MainActivity) owner).setAdsRemoved(false);
            }
        } else {
            // The logged code comes from payload, the result captured at construction, not from
            // purchaseBillingResult.
            Log.e("Billing", "Failed to query purchases: " + ((BillingResult) this.payload).getResponseCode());
        }
    }

    @Override
    public Object execute() {
        switch (mode) {
            case 1:
                eventstore.SQLiteEventStore eventStore = (eventstore.SQLiteEventStore) ((upload.Uploader) this.owner).eventStore;
                Iterable iterable = (Iterable) this.payload;
                // An empty iterable issues no statement, so no DELETE with an empty id list is
                // built.
                if (iterable.iterator().hasNext()) {
                    String deleteSql = "DELETE FROM events WHERE _id in " + eventstore.SQLiteEventStore.toIdList(iterable);
                    // The statement runs at once on the store's database, and execute returns
                    // null.
                    eventStore.getDb().compileStatement(deleteSql).execute();
                }
                return null;
            default:
                upload.Uploader uploader = (upload.Uploader) this.owner;
                HashMap countsBySource = (HashMap) this.payload;
                for (Map.Entry entry : (Set<Map.Entry>) countsBySource.entrySet()) {
                    // Each value must be an Integer, which is widened to long; another boxed type
                    // throws ClassCastException.
                    long value = ((Integer) entry.getValue()).intValue();
                    // Every entry in the map is recorded with this same reason, keyed by the
                    // entry's string.
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((eventstore.SQLiteEventStore) uploader.clientHealthMetricsStore).recordLogEventDropped(value, reason, key);
                }
                return null;
        }
    }

    @Override
    public Object apply(Object obj) {
        SQLiteDatabase db = (SQLiteDatabase) obj;
        eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) this.owner;
        eventstore.EventStoreConfig config = store.config;
        int loadBatchSize = config.loadBatchSize;
        TransportContext transportContext = (TransportContext) this.payload;
        // The requested priority is loaded first, up to the full batch size.
        ArrayList data = store.loadEvents(db, transportContext, loadBatchSize);
        // Fill the remaining capacity with events of the other priorities
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                int loadedCount = data.size();
                int remainingSize = config.loadBatchSize - loadedCount;
                if (remainingSize <= 0) {
                    break;
                }
                TransportContext.Builder contextBuilder = TransportContext.builder();
                // The backend name and extras are copied, so only the priority differs from the
                // requested context.
                contextBuilder.setBackendName(transportContext.getBackendName());
                if (priority != null) {
                    contextBuilder.setPriority(priority);
                    contextBuilder.setExtras(transportContext.getExtras());
                    data.addAll(store.loadEvents(db, contextBuilder.build(), remainingSize));
                } else {
                    throw new NullPointerException("Null priority");
                }
            }
        }
        HashMap metadataByEventId = new HashMap();
        // Builds a selection such as "event_id IN (3,7,9)", with commas only between ids.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int listIndex = 0; listIndex < data.size(); listIndex++) {
            selection.append(((PersistedEvent) data.get(listIndex)).getId());
            if (listIndex < data.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, selection.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                // Keys are boxed Long values, and the lookup below also boxes a long, so both
                // sides compare as Long.
                Set entries = (Set) metadataByEventId.get(eventId);
                if (entries == null) {
                    entries = new HashSet();
                    metadataByEventId.put(eventId, entries);
                }
                entries.add(new eventstore.SQLiteEventStore.Metadata(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            query.close();
        }
        // iterator.set replaces each event in place and keeps the load order; events without
        // metadata rows stay as loaded.
        for (ListIterator<PersistedEvent> iterator = data.listIterator(); iterator.hasNext(); ) {
            PersistedEvent persistedEvent = iterator.next();
            if (metadataByEventId.containsKey(persistedEvent.getId())) {
                EventInternal.Builder eventBuilder = persistedEvent.getEvent().toBuilder();
                long eventId = persistedEvent.getId();
                for (eventstore.SQLiteEventStore.Metadata entry : (Set<eventstore.SQLiteEventStore.Metadata>) metadataByEventId.get(eventId)) {
                    eventBuilder.addMetadata(entry.key, entry.value);
                }
                EventInternal event = eventBuilder.build();
                iterator.set(PersistedEvent.create(eventId, persistedEvent.getTransportContext(), event));
            }
        }
        return data;
    }

    @Override
    public Object create(ComponentContainer container) {
        // Every branch of the inner switch returns, so mode 4 never reaches the outer default.
        switch (mode) {
            case 4:
                Context context = (Context) container.get(Context.class);
                int versionKind = ((VersionExtractor) this.payload).kind;
                ApplicationInfo applicationInfo = null;
                String installer;
                // Kind 9 gives targetSdkVersion and kind 10 gives minSdkVersion. Kind 11 gives the
                // first matching form factor in the order tv, watch, auto, embedded. Any other
                // kind gives the installer package made safe as FirebaseCommonRegistrar does. Any
                // missing value becomes "".
                switch (versionKind) {
                    case 9:
                        applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            return new platforminfo.LibraryVersion((String) this.owner, String.valueOf(applicationInfo.targetSdkVersion));
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    case 10:
                        applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            return new platforminfo.LibraryVersion((String) this.owner, String.valueOf(applicationInfo.minSdkVersion));
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    case 11:
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "tv");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "watch");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "auto");
                        }
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            return new platforminfo.LibraryVersion((String) this.owner, "embedded");
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, "");
                    default:
                        installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installer != null) {
                            // Spaces and slashes become underscores, so "a b/c" is returned as
                            // "a_b_c".
                            installer = installer.replace(' ', '_').replace('/', '_');
                        } else {
                            installer = "";
                        }
                        return new platforminfo.LibraryVersion((String) this.owner, installer);
                }
            default:
                // owner names the trace section, and payload supplies the factory that actually
                // builds the component.
                String name = (String) this.owner;
                Component component = (Component) this.payload;
                try {
                    Trace.beginSection(name);
                    return component.getFactory().create(container);
                } finally {
                    // endSection runs in finally, so the section begun above is closed even when
                    // the factory throws.
                    Trace.endSection();
                }
        }
    }
}
