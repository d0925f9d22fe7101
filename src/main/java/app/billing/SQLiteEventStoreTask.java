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
import com.google.android.datatransport.runtime.logging.Logging;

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
 * per-source map and metrics builder. In c() they are the scheduler, context and event.
 */
public final class SQLiteEventStoreTask implements ProductDetailsResponseListener, n1.b_2, m1.f_2 {
    public final int kind;
    public final Object owner;
    public final Object target;
    public final Object extra;

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.getResponseCode();
        AlertDialog dialog = (AlertDialog) this.target;
        View view = (View) this.extra;
        MainActivity activity = (MainActivity) this.owner;

        // A success with no product in productDetailsList shows the
        // unavailable state as variant 0; any other code uses variant 1. All view updates go
        // through runOnUiThread.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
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
        i1.c_2 cacheFull = i1.c_2.CACHE_FULL;
        Object extra = this.extra;
        Object target = this.target;
        Object owner = this.owner;

        switch (this.kind) {
            case 3: {
                SQLiteDatabase database = (SQLiteDatabase) arg;
                m1.h store = (m1.h) owner;
                // Size is page_size × page_count, so 4096-byte pages × 250 pages gives 1,024,000
                // bytes. Once the size reaches config.a, nothing is written. One CACHE_FULL drop
                // is recorded for the transport and -1 is returned.
                long pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                m1.a_2 config = store.w;
                long maxSize = config.a;
                f1.h event = (f1.h) target;
                String transportName = event.a;
                Long result;
                if (databaseSize >= maxSize) {
                    store.n(1L, cacheFull, transportName);
                    result = -1L;
                } else {
                    f1.i_2 transportContext = (f1.i_2) extra;
                    // An existing context row is reused. Otherwise a new row is inserted with
                    // next_request_ms 0, and extras are Base64-encoded only when present.
                    Long existingContextId = m1.h.f(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("backend_name", transportContext.a);
                        values.put("priority", Integer.valueOf(p1.a_2.a(transportContext.c)));
                        values.put("next_request_ms", Integer.valueOf(0));
                        byte[] extras = transportContext.b;
                        if (extras != null) {
                            values.put("extras", Base64.encodeToString(extras, 0));
                        }
                        contextId = database.insert("transport_contexts", null, values);
                    }
                    f1.k_2 payload = event.c;
                    byte[] payloadBytes = payload.b;
                    int maxBlobSize = config.e;
                    boolean inline;
                    // A payload exactly maxBlobSize long still counts as inline.
                    if (payloadBytes.length <= maxBlobSize) {
                        inline = true;
                    } else {
                        inline = false;
                    }
                    ContentValues values = new ContentValues();
                    values.put("context_id", Long.valueOf(contextId));
                    values.put("transport_name", transportName);
                    values.put("timestamp_ms", Long.valueOf(event.d));
                    values.put("uptime_ms", Long.valueOf(event.e));
                    values.put("payload_encoding", payload.a.a);
                    values.put("code", event.b);
                    values.put("num_attempts", Integer.valueOf(0));
                    values.put("inline", Boolean.valueOf(inline));
                    // A non-inline event keeps an empty payload column; its bytes live only in
                    // event_payloads.
                    values.put("payload", inline ? payloadBytes : new byte[0]);
                    long eventId = database.insert("events", null, values);
                    // Payloads too large to store inline are split into sequential chunks
                    if (!inline) {
                        // Example: 2500 bytes with a limit of 1000 gives 3 chunks, [0,1000),
                        // [1000,2000) and [2000,2500), with sequence_num 1 to 3. The read path
                        // orders by sequence_num to rebuild the payload.
                        int chunkCount = (int) Math.ceil((double) payloadBytes.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payloadBytes, (sequence - 1) * maxBlobSize,
                                    Math.min(sequence * maxBlobSize, payloadBytes.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // Each metadata entry becomes its own row keyed by the new event id.
                    for (Iterator iterator = Collections.unmodifiableMap(event.f).entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    result = eventId;
                }
                return result;
            }

            // Cursor columns: 0 is the id, 1 the transport name, 4 the encoding name, 5 the inline
            // payload, 6 a nullable code and 7 the inline flag.
            case 4: {
                Cursor cursor = (Cursor) arg;
                m1.h store = (m1.h) owner;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean inline = cursor.getInt(7) != 0;
                    E4.T_2 builder = new E4.T_2(2);
                    builder.z = new HashMap<>();
                    String transportName = cursor.getString(1);
                    // A null transport name aborts the whole read, not just this row.
                    if (transportName == null) {
                        throw new NullPointerException("Null transportName");
                    }
                    builder.u = transportName;
                    builder.x = cursor.getLong(2);
                    builder.y = cursor.getLong(3);
                    if (inline) {
                        String encodingName = cursor.getString(4);
                        // A null encoding name falls back to m1.h.y.
                        c1.b_2 encoding = encodingName == null ? m1.h.y : new c1.b_2(encodingName);
                        byte[] blob = cursor.getBlob(5);
                        builder.w = new f1.k_2(encoding, blob);
                    } else {
                        String encodingName = cursor.getString(4);
                        c1.b_2 encoding = encodingName == null ? m1.h.y : new c1.b_2(encodingName);
                        // Chunks are summed first, then copied in sequence order. Sizes 1000, 1000
                        // and 500 give a 2500-byte array filled at offsets 0, 1000 and 2000. No
                        // chunks give an empty array. The cursor is closed even if a read throws.
                        Cursor payloadCursor = store.a()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] payloadBytes;
                        try {
                            ArrayList chunks = new ArrayList<>();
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
                            payloadCursor.close();
                        }
                        builder.w = new f1.k_2(encoding, payloadBytes);
                    }
                    // The code is set only when the column is not NULL.
                    if (!cursor.isNull(6)) {
                        builder.v = cursor.getInt(6);
                    }
                    f1.h event = builder.c();
                    f1.i_2 transportContext = (f1.i_2) extra;
                    // Every event read here gets the same transport context taken from extra.
                    m1.b_2 persistedEvent = new m1.b_2(id, transportContext, event);
                    ((ArrayList) target).add(persistedEvent);
                }
                return null;
            }

            default: {
                Cursor cursor = (Cursor) arg;
                m1.h store = (m1.h) owner;
                HashMap droppedBySource = (HashMap) target;
                while (cursor.moveToNext()) {
                    String source = cursor.getString(0);
                    int reasonCode = cursor.getInt(1);
                    i1.c_2 reason = i1.c_2.REASON_UNKNOWN;
                    // Codes 1 to 6 map to named reasons. Code 0 and any unknown value become
                    // REASON_UNKNOWN, and unknown values are logged.
                    if (reasonCode != 0) {
                        if (reasonCode == 1) {
                            reason = i1.c_2.MESSAGE_TOO_OLD;
                        } else if (reasonCode == 2) {
                            reason = cacheFull;
                        } else if (reasonCode == 3) {
                            reason = i1.c_2.PAYLOAD_TOO_BIG;
                        } else if (reasonCode == 4) {
                            reason = i1.c_2.MAX_RETRIES_REACHED;
                        } else if (reasonCode == 5) {
                            reason = i1.c_2.INVALID_PAYLOD;
                        } else if (reasonCode == 6) {
                            reason = i1.c_2.SERVER_ERROR;
                        } else {
                            Logging.d("SQLiteEventStore",
                                    "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonCode);
                        }
                    }
                    long droppedCount = cursor.getLong(2);
                    // A source seen in several rows collects one entry per row in a single list.
                    if (!droppedBySource.containsKey(source)) {
                        droppedBySource.put(source, new ArrayList<>());
                    }
                    ((List) droppedBySource.get(source)).add(new i1.d_2(droppedCount, reason));
                }

                U0.h metricsBuilder = (U0.h) extra;
                Iterator iterator = droppedBySource.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    int sourceMetricsConstant = i1.e_2.c;
                    new ArrayList<>();
                    String key = (String) entry.getKey();
                    List droppedEvents = Collections.unmodifiableList((List) entry.getValue());
                    i1.e_2 sourceMetrics = new i1.e_2(key, droppedEvents);
                    ((ArrayList) metricsBuilder.u).add(sourceMetrics);
                }

                long currentTime = store.u.c();
                SQLiteDatabase database = store.a();
                // Only the first row is read, and the moveToNext result is not checked, so the
                // state row must exist. The window runs from the last upload to now.
                database.beginTransaction();
                i1.g_2 timeWindow;
                try {
                    Cursor stateCursor = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastUpload = stateCursor.getLong(0);
                        timeWindow = new i1.g_2(lastUpload, currentTime);
                    } finally {
                        stateCursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                metricsBuilder.t = timeWindow;
                long pageCount = store.a().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long databaseSize = store.a().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount;
                // The storage limit here comes from m1.a_2.f.
                long maxSize = m1.a_2.f.a;
                i1.f_2 storageMetrics = new i1.f_2(databaseSize, maxSize);
                metricsBuilder.v = new i1.b_2(storageMetrics);
                metricsBuilder.w = (String) store.x.get();
                return new i1.a_2((i1.g_2) metricsBuilder.t, Collections.unmodifiableList((ArrayList) metricsBuilder.u),
                        (i1.b_2) metricsBuilder.v, (String) metricsBuilder.w);
            }
        }
    }

    @Override
    public Object c() {
        k1.a_2 scheduler = (k1.a_2) this.owner;
        m1.h store = (m1.h) scheduler.d;

        f1.i_2 transportContext = (f1.i_2) this.target;
        f1.h event = (f1.h) this.extra;

        String tag = "TRuntime.".concat("SQLiteEventStore");
        // Level 3 is Log.DEBUG. The check skips building the message when debug logging is off.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=" + transportContext.c + ", name=" + event.a
                    + " for destination " + transportContext.a);
        }

        // The event becomes target and the context becomes extra, matching the casts in kind 3.
        // The write happens before scheduler.a.a is called.
        store.h(new SQLiteEventStoreTask(store, event, transportContext, 3));
        scheduler.a.a(transportContext, 1, false);
        return null;
    }


    public SQLiteEventStoreTask(Object owner, Object target, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }
}
