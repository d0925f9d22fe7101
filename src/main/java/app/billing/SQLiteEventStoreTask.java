/*
 * Performs event persistence work for the transport runtime and also handles a billing product
 * query. execute() logs the event, writes it inside a store transaction through a new kind 3
 * instance, then schedules upload work for its context. apply() with kind 3 inserts one event with
 * its context, payload chunks and metadata; kind 4 rebuilds persisted events from a query cursor;
 * other kinds fold dropped-event rows into client metrics. onProductDetailsResponse caches the
 * first product on the activity and hands UI updates to runnables.
 */
package app.billing;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics;
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import keum.daniel25.compass.MainActivity;

/**
 * One task type serving three callbacks. What owner, target and extra hold depends on the entry
 * point. In onProductDetailsResponse they are the activity, dialog and view. In apply() kind 3 they are the store,
 * event and transport context; kind 4 the store, result list and context; other kinds the store,
 * per-source map and metrics builder. In execute() they are the scheduler, context and event.
 */
public final class SQLiteEventStoreTask implements ProductDetailsResponseListener, SynchronizationGuard.CriticalSection, eventstore.SQLiteEventStore.Function {
    /**
     * Picks the apply branch: 3 for inserting, 4 for reading events, anything else for metrics;
     * the other entry points ignore it.
     */
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        // billingResult must not be null, or the check throws before any UI work is queued.
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        AlertDialog dialog = (AlertDialog) this.target;
        View view = (View) this.extra;
        MainActivity activity = (MainActivity) this.owner;

        // A success with no product in productDetailsList shows the
        // unavailable state as variant 0; any other code uses variant 1. All view updates go
        // through runOnUiThread.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Only the first product is used and later entries are ignored; it is stored on the
            // activity before the UI update is queued.
            ProductDetails productDetails = (ProductDetails) CollectionsKt.firstOrNull(productDetailsList);
            if (productDetails != null) {
                activity.productDetails = productDetails;
                activity.runOnUiThread(new PriceLabelUpdater(dialog, view, activity, productDetails));
                return;
            }
            activity.runOnUiThread(new PriceUnavailableUpdater(dialog, view, activity, 0));
            return;
        }
        activity.runOnUiThread(new PriceUnavailableUpdater(dialog, view, activity, 1));
    }

    @Override
    public Object apply(Object arg) {
        // CACHE_FULL is read up front because both the insert branch and the metrics branch use
        // it.
        LogEventDropped.Reason cacheFull = LogEventDropped.Reason.CACHE_FULL;
        Object extra = this.extra;
        Object target = this.target;
        Object owner = this.owner;

        switch (this.kind) {
            case 3: {
                SQLiteDatabase database = (SQLiteDatabase) arg;
                eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) owner;
                // Size is page_size × page_count, so 4096-byte pages × 250 pages gives 1,024,000
                // bytes. Once the size reaches config.maxStorageSizeInBytes, nothing is written. One CACHE_FULL drop
                // is recorded for the transport and -1 is returned.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                eventstore.EventStoreConfig config = store.config;
                long maxSize = config.maxStorageSizeInBytes;
                EventInternal event = (EventInternal) target;
                String transportName = event.getTransportName();
                Long result;
                // Example: with a 2,000,000-byte limit, 488 pages of 4096 bytes (1,998,848) still
                // accept the event, while 489 pages (2,002,944) reject it.
                if (databaseSize >= maxSize) {
                    store.recordLogEventDropped(1L, cacheFull, transportName);
                    result = -1L;
                } else {
                    TransportContext transportContext = (TransportContext) extra;
                    // An existing context row is reused when getTransportContextId finds one;
                    // otherwise a new row is inserted with next_request_ms 0 and its row id is
                    // used.
                    Long existingContextId = eventstore.SQLiteEventStore.getTransportContextId(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.getBackendName());
                        values.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
                        values.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transportContext.getExtras();
                        // Extras are stored as Base64 text with flag 0, which is Base64.DEFAULT
                        // and wraps output lines at 76 characters; null extras leave the column
                        // unset.
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    EncodedPayload payload = event.getEncodedPayload();
                    byte[] payloadBytes = payload.getBytes();
                    int maxBlobSize = config.maxBlobByteSizePerRow;
                    boolean inline;
                    // A payload exactly equal to maxBlobByteSizePerRow still counts as inline.
                    if (payloadBytes.length <= maxBlobSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.getEventMillis()));
                    values.put("uptime_ms", Long.valueOf(event.getUptimeMillis()));
                    values.put("payload_encoding", payload.getEncoding().getName());
                    values.put("code", event.getCode());
                    values.put("num_attempts", Integer.valueOf(0));
                    values.put("inline", Boolean.valueOf(inline));
                    // Non-inline events keep an empty payload column; their bytes live only in
                    // event_payloads.
                    values.put("payload", inline ? payloadBytes : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    // Payloads too large to store inline are split into sequential chunks
                    if (!inline) {
                        // Example: 250,000 bytes with an 80,000-byte limit gives ceil(3.125) = 4
                        // chunks, three of 80,000 and one of 10,000, numbered 1 to 4.
                        int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            // Math.min trims the last chunk to the bytes that remain, so no chunk
                            // reads past the payload.
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize,
                                    Math.min(sequence * maxBlobSize, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own event_metadata row tied to eventId, with
                    // key and value cast to String.
                    for (Iterator iterator = event.getMetadata().entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // The returned value is the new events row id, or -1 when the store was full.
                    result = eventId;
                }
                return result;
            }

            case 4: {
                // Cursor columns are read by position: 0 id, 1 transport name, 2 event millis, 3
                // uptime millis, 4 encoding name, 5 inline payload, 6 code, 7 inline flag; the
                // query must select them in this order.
                Cursor cursor = (Cursor) arg;
                eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) owner;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Any non-zero value counts as inline.
                    boolean inline = cursor.getInt(7) != 0;
                    EventInternal.Builder builder = EventInternal.builder();
                    String transportName = cursor.getString(1);
                    // A null transport name aborts the read with NullPointerException; events
                    // already appended to target stay there.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.setTransportName(transportName);
                    builder.setEventMillis(cursor.getLong(2));
                    builder.setUptimeMillis(cursor.getLong(3));
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to eventstore.SQLiteEventStore.PROTOBUF_ENCODING.
                        Encoding encoding = encodingName == null ? eventstore.SQLiteEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.setEncodedPayload(new EncodedPayload(encoding, blob));
                    } else {
                        String encodingName = cursor.getString(4);
                        Encoding encoding = encodingName == null ? eventstore.SQLiteEventStore.PROTOBUF_ENCODING : Encoding.of(encodingName);
                        // Chunks are read ordered by sequence_num so the payload is rebuilt in the
                        // order it was split on insert.
                        Cursor payloadCursor = store.getDb()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] payloadBytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            // Two passes: first collect the chunks and sum their lengths, then
                            // copy each into one array at a running offset. Chunks of 80,000,
                            // 80,000, 80,000 and 10,000 bytes land at offsets 0, 80,000, 160,000
                            // and 240,000; no chunk rows give a zero-length payload.
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] blob = payloadCursor.getBlob(0);
                                chunks.add(blob);
                                totalLength += blob.length;
                            }
                            payloadBytes = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, payloadBytes, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // The payload cursor is closed even if reading a blob throws.
                            payloadCursor.close();
                        }
                        builder.setEncodedPayload(new EncodedPayload(encoding, payloadBytes));
                    }
                    // A NULL code column leaves the code unset instead of reading it as 0, which
                    // getInt would return.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6));
                    }
                    EventInternal event = builder.build();
                    // Every row gets the same transport context passed in as extra, so all rows
                    // are treated as belonging to that one context.
                    TransportContext transportContext = (TransportContext) extra;
                    PersistedEvent persistedEvent = PersistedEvent.create(id, transportContext, event);
                    ((ArrayList) target).add(persistedEvent);
                }
                // Results go into target, so nothing is returned.
                return null;
            }

            default: {
                Cursor cursor = (Cursor) arg;
                eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) owner;
                // droppedBySource groups LogEventDropped entries by log source; it comes from the
                // caller, so entries already in it are kept.
                HashMap droppedBySource = (HashMap) target;
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
                    // Reason codes 1 to 6 map to fixed reasons, for example 2 to CACHE_FULL; 0
                    // stays REASON_UNKNOWN, and any other code is logged at debug level and also
                    // treated as REASON_UNKNOWN.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = LogEventDropped.Reason.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = LogEventDropped.Reason.SERVER_ERROR;
                        } else {
                            Logging.d("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // A source's list is created the first time it appears, so several reasons for
                    // one source share a single list.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource.put(source, new ArrayList<>());
                    }
                    ((List) droppedBySource.get(source)).add(LogEventDropped.newBuilder().setEventsDroppedCount(droppedCount).setReason(reason).build());
                }

                ClientMetrics.Builder metricsBuilder = (ClientMetrics.Builder) extra;
                Iterator iterator = droppedBySource.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    // Each list is wrapped read-only before it goes into the metrics.
                    List droppedEvents = Collections.unmodifiableList((List) entry.getValue());
                    LogSourceMetrics sourceMetrics = LogSourceMetrics.newBuilder().setLogSource(key).setLogEventDroppedList(droppedEvents).build();
                    metricsBuilder.addLogSourceMetrics(sourceMetrics);
                }

                // currentTime, taken before the transaction, becomes the window end, and
                // last_metrics_upload_ms becomes the start.
                long currentTime = store.wallClock.getTime();
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                TimeWindow timeWindow;
                try {
                    Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        // global_log_event_state must hold at least one row, since getLong is
                        // called without checking what moveToNext returned.
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(currentTime).build();
                    } finally {
                        stateCursor.close();
                    }
                    // The read is marked successful only if the cursor work completed, and
                    // endTransaction runs in finally either way.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.setWindow(timeWindow);
                // The current size uses the same page_size × page_count product as the insert
                // check.
                long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The storage limit here comes from eventstore.EventStoreConfig.DEFAULT.
                long maxSize = eventstore.EventStoreConfig.DEFAULT.maxStorageSizeInBytes;
                StorageMetrics storageMetrics = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(databaseSize).setMaxCacheSizeBytes(maxSize).build();
                metricsBuilder.setGlobalMetrics(GlobalMetrics.newBuilder().setStorageMetrics(storageMetrics).build());
                // packageName is read through get() each time metrics are built.
                metricsBuilder.setAppNamespace((String) store.packageName.get());
                // The builder is the one passed in as extra, so it also keeps anything the caller
                // set on it earlier.
                return metricsBuilder.build();
            }
        }
    }

    @Override
    public Object execute() {
        transport.RuntimeContext scheduler = (transport.RuntimeContext) this.owner;
        // eventStore is cast to SQLiteEventStore, so the scheduler must be backed by that
        // implementation.
        eventstore.SQLiteEventStore store = (eventstore.SQLiteEventStore) scheduler.eventStore;

        TransportContext transportContext = (TransportContext) this.target;
        EventInternal event = (EventInternal) this.extra;

        // Level 3 is Log.DEBUG, so the message string is built only when debug logging is enabled
        // for this tag.
        String tag = "TRuntime.".concat("SQLiteEventStore");
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + transportContext.getPriority() + ", name=" + event.getTransportName()
                    + " for destination " + transportContext.getBackendName());
        }

        // The event becomes target and the context becomes extra, matching the casts in kind 3.
        // The write happens before scheduler.workScheduler.schedule is called.
        store.inTransaction(new SQLiteEventStoreTask(store, event, transportContext, 3));
        scheduler.workScheduler.schedule(transportContext, 1, false);
        // There is no result to report, so null satisfies CriticalSection.
        return null;
    }


    /**
     * kind comes last; passing target and extra in the wrong order still compiles but makes the
     * casts fail at run time.
     */
    public SQLiteEventStoreTask(Object owner, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }
}
