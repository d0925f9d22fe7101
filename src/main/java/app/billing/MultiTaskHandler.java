/*
 * Serves as the callback for four interfaces at once, choosing behaviour by the type and payload
 * given at construction. execute runs event-store database work inside transactions, create
 * supplies a Firebase component, onActivityResult handles permission results for the compass, end
 * and step counter screens, and onMapReady forwards a ready map. doSend uses payload as the
 * transport backend to POST a gzipped JSON batch, then turns the outcome into an HttpResponse of
 * status code, redirect URL and next-request wait.
 */
package app.billing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import androidx.activity.result.ActivityResultCallback;
import com.google.firebase.components.ComponentContainer;
import backend.CctTransportBackend;
import backend.HttpResponse;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.FirebaseApp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.encoders.EncodingException;
import encoding.EncoderHolder;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import eventstore.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection;
import json.JsonDataEncoderBuilder;
import json.JsonValueObjectEncoderContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason;
import com.google.firebase.platforminfo.UserAgentPublisher;
import request.HttpRequest;
import service.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.android.datatransport.runtime.TransportContext;
import upload.WorkInitializer;
import upload.Uploader;
import keum.daniel25.compass.CompassViewModel;

import keum.daniel25.compass.ClassicCompassFragment;
import keum.daniel25.compass.DigitalCompassFragment;
import keum.daniel25.compass.EndFragment;
import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.StepCounterFragment;

public final class MultiTaskHandler implements ActivityResultCallback, OnMapReadyCallback, ComponentFactory, CriticalSection {
    /**
     * The caller must pair type with the payload class each method casts to; a mismatch only fails
     * when that method runs.
     */
    public MultiTaskHandler(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    /**
     * Read by execute, create and onActivityResult, each with its own numbering; doSend and
     * onMapReady ignore it.
     */
    public final int type;
    public final Object payload;
    
    @Override
    public Object execute() {
        switch (this.type) {
            case 10: {
                // Type 10 reads every dropped-event row into client metrics inside a transaction.
                SQLiteEventStore store = (SQLiteEventStore) this.payload;
                ClientMetrics.Builder builder = ClientMetrics.newBuilder();
                HashMap droppedBySource = new HashMap();
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                try {
                    // The task fills droppedBySource and builder from the rows. The result is returned
                    // only after the transaction is marked successful.
                    ClientMetrics metrics = (ClientMetrics) SQLiteEventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new SQLiteEventStoreTask(store, droppedBySource, builder, 5));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    // endTransaction runs in finally; if anything threw before
                    // setTransactionSuccessful, the transaction is rolled back.
                    database.endTransaction();
                }
            }
            case 11: {
                SQLiteEventStore store = (SQLiteEventStore) (EventStore) this.payload;
                // Events older than eventCleanUpAge are dropped. For example, now 10,000,000 with
                // eventCleanUpAge 3,600,000 gives a cutoff of 6,400,000.
                long cutoff = store.wallClock.getTime() - store.config.eventCleanUpAge;
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                try {
                    String cutoffText = String.valueOf(cutoff);
                    String selection = "timestamp_ms < ?";
                    String[] selectionArgs = {cutoffText};
                    // Rows are counted per transport before they are deleted, using the same
                    // selection and argument, so each recorded drop matches what the delete
                    // removes within this transaction.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE " + selection + " GROUP BY transport_name", selectionArgs);
                    try {
                        while (cursor.moveToNext()) {
                            // Column 0 is the count and column 1 the transport name, in the order
                            // of the SELECT.
                            store.recordLogEventDropped(cursor.getInt(0), Reason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        // The cursor is closed before the delete runs.
                        cursor.close();
                    }
                    // The number of deleted rows is the result, boxed as an Integer.
                    int deletedCount = database.delete("events", selection, selectionArgs);
                    database.setTransactionSuccessful();
                    return Integer.valueOf(deletedCount);
                } finally {
                    database.endTransaction();
                }
            }
            case 12: {
                // Type 12 takes the event store from the uploader's client health metrics store.
                SQLiteEventStore store = (SQLiteEventStore) ((Uploader) this.payload).clientHealthMetricsStore;
                SQLiteDatabase database = store.getDb();
                database.beginTransaction();
                try {
                    // Clearing the dropped counts and stamping the upload time share one
                    // transaction, so either both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            // Any other type schedules every context the query returns.
            default: {
                WorkInitializer initializer = (WorkInitializer) this.payload;
                // Each item of the transaction's result is taken as a TransportContext and handed
                // to the scheduler with the arguments 1 and false.
                Iterator it = ((Iterable) ((SQLiteEventStore) initializer.store).inTransaction(new TaskDispatcher(22))).iterator();
                while (it.hasNext()) {
                    initializer.scheduler.schedule((TransportContext) it.next(), 1, false);
                }
                return null;
            }
        }
    }
    
    @Override
    public Object create(ComponentContainer container) {
        // Type 7 returns payload as the ready instance. Every other type builds a
        // DefaultHeartBeatController, using payload as the qualifier for its executor.
        switch (this.type) {
            case 7: {
                return this.payload;
            }
            default: {
                // The controller gets the Context, the app's persistence key, every unqualified
                // HeartBeatConsumer, the UserAgentPublisher provider and the qualified executor,
                // all from the container.
                return new DefaultHeartBeatController((Context) container.get(Context.class), ((FirebaseApp) container.get(FirebaseApp.class)).getPersistenceKey(), container.setOf(Qualified.unqualified(HeartBeatConsumer.class)), container.getProvider(UserAgentPublisher.class), (Executor) container.get((Qualified) this.payload));
            }
        }
    }
    
    /**
     * payload must be the CctTransportBackend; its readTimeout and dataEncoder shape the request.
     */
    public HttpResponse doSend(HttpRequest request) throws IOException {
        CctTransportBackend backend = (CctTransportBackend) this.payload;
        String tag = "TRuntime." + "CctTransportBackend";
        // Level 4 equals Log.INFO, so the URL is logged only when that tag allows info output.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", (URL) request.url));
        }
        // openConnection sits outside the try below, so its IOException reaches the caller instead
        // of becoming a 400 response.
        HttpURLConnection connection = (HttpURLConnection) ((URL) request.url).openConnection();
        // The connect timeout is fixed at 30 s; the read timeout comes from backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned below with their
        // Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        // These headers announce a gzip-compressed JSON body and accept a gzip reply, matching the
        // streams used below.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // Bytes flow from the JSON writer through the buffered writer and the gzip stream
                // into the connection's output.
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderHolder dataEncoder = backend.dataEncoder;
                    BatchedLogRequest batch = (BatchedLogRequest) request.requestBody;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonDataEncoderBuilder encoderBuilder = (JsonDataEncoderBuilder) dataEncoder.encoderConfig;
                    JsonValueObjectEncoderContext jsonWriter = new JsonValueObjectEncoderContext(bufferedWriter, encoderBuilder.objectEncoders, encoderBuilder.valueEncoders, encoderBuilder.fallbackEncoder, encoderBuilder.ignoreNullValues);
                    jsonWriter.add(batch);
                    // Closing and flushing the writer pushes the JSON out; closing the gzip stream
                    // afterwards writes its trailer.
                    jsonWriter.close();
                    jsonWriter.writer.flush();
                } catch (Throwable failure) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                    throw failure;
                }
                gzipOutputStream.close();
            } catch (Throwable failure) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                }
                throw failure;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // getResponseCode is outside the catches, so an IOException here propagates to the caller.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Redirect statuses carry the Location header as the new URL.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new HttpResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        }
        // Any other status except 200 is returned with no URL and no body parsing.
        if (responseCode != 200) {
            return new HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        HttpResponse response;
        try {
            // The body is unzipped only when the reply's Content-Encoding is gzip.
            InputStream bodyStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // The nextRequestWaitMillis from the parsed response becomes the third value.
                response = new HttpResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(bodyStream))).getNextRequestWaitMillis());
            } catch (Throwable failure) {
                if (bodyStream != null) {
                    try {
                        bodyStream.close();
                    } catch (Throwable closeFailure) {
                        failure.addSuppressed(closeFailure);
                    }
                }
                throw failure;
            }
            // Streams are closed innermost first: the body stream, then the raw input stream.
            if (bodyStream != null) {
                bodyStream.close();
            }
        } catch (Throwable failure) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
            }
            throw failure;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (type) {
            case 0: {
                // result is a map from each permission name to whether it was granted.
                ClassicCompassFragment.onPermissionsResult((ClassicCompassFragment) payload, (Map<String, Boolean>) result);
                break;
            }
            case 1: {
                DigitalCompassFragment.onPermissionsResult((DigitalCompassFragment) payload, (Map<String, Boolean>) result);
                break;
            }
            case 2: {
                EndFragment fragment = (EndFragment) payload;
                boolean empty = ((Map) result).isEmpty();
                boolean allGranted = true;
                // An empty result is treated the same as every permission being granted.
                if (empty) {
                    ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
                    return ;
                }
                Iterator it = ((Map) result).entrySet().iterator();
                while (it.hasNext()) {
                    // The first denied permission stops the scan.
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
                    return ;
                }
                // On any denial the fragment shows a dialog whose OK button has no listener, so it
                // only dismisses, and locationPermissionGranted is left unchanged.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme);
                builder.setMessage(StringResIds.permission_denied_message);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                break;
            }
            default: {
                // Any other type, including negatives, goes to the step counter fragment.
                StepCounterFragment.onPermissionsResult((StepCounterFragment) payload, (Map<String, Boolean>) result);
                break;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap result) {
        // payload is cast to MapHolder and passed to MapFragment together with the map.
        MapFragment.handleMapResult((MapHolder) payload, result);
    }

}
