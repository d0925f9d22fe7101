package app.billing;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.android.datatransport.runtime.logging.Logging;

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
import ads.signals.ComponentLookup;
import backend.BackendConfig;
import backend.SendResponse;
import components.InstanceFactory;
import components.QualifiedType;
import core.AppHandle;
import data.ClientMetricsBuilder;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import encoders.EncodeException;
import encoding.EncoderHolder;
import eventmodel.LogBatch;
import eventmodel.LogResponse;
import eventstore.EventCleaner;
import eventstore.MetricsStore;
import eventstore.SqlEventStore;
import guard.CriticalTask;
import json.JsonEncoderConfig;
import json.JsonEventWriter;
import listeners.SuccessListener;
import metrics.DropMetrics;
import metrics.DropReason;
import platform.PlatformInfo;
import request.SendRequest;
import service.BackgroundService;
import service.ServiceConsumer;
import transport.TransportTarget;
import upload.EventUploader;
import upload.UploadJob;
import keum.daniel25.compass.CompassViewModel;

import keum.daniel25.compass.ClassicCompassFragment;
import keum.daniel25.compass.DigitalCompassFragment;
import keum.daniel25.compass.EndFragment;
import keum.daniel25.compass.MapFragment;
import keum.daniel25.compass.StepCounterFragment;

/**
 * One class serves several callback interfaces. The type chooses the branch, and each branch casts
 * payload to the type it expects.
 */
public final class MultiTaskHandler implements ActivityResultCallback, SuccessListener, InstanceFactory, CriticalTask {
    public MultiTaskHandler(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    public final int type;
    public final Object payload;
    
    @Override
    public Object runDatabaseTask() {
        // Each database case runs in its own transaction. It commits only when no exception
        // escapes, because endTransaction in finally rolls back anything not marked successful.
        switch (this.type) {
            case 10: {
                SqlEventStore store = (SqlEventStore) (MetricsStore) this.payload;
                store.getClass();
                int defaultCount = DropMetrics.defaultCount;
                ClientMetricsBuilder builder = new ClientMetricsBuilder();
                builder.window = null;
                builder.logSourceMetrics = new ArrayList();
                builder.globalMetrics = null;
                builder.appNamespace = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // The task fills hashMap and builder from the rows. The result is returned
                    // only after the transaction is marked successful.
                    DropMetrics metrics = (DropMetrics) SqlEventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new SQLiteEventStoreTask(store, hashMap, builder, 5));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            }
            case 11: {
                SqlEventStore store = (SqlEventStore) (EventCleaner) this.payload;
                // Events older than maxAgeMs are dropped. For example, now 10,000,000 with
                // maxAgeMs 3,600,000 gives a cutoff of 6,400,000.
                long time = store.clock.now() - store.config.maxAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    String l = String.valueOf(time);
                    String selection = "timestamp_ms < ?";
                    String[] selectionArgs = {l};
                    // Counts are taken before the delete, so each transport's dropped total is
                    // recorded as MESSAGE_TOO_OLD. The same selection and arguments keep the count
                    // and the delete matched inside one transaction.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE " + selection + " GROUP BY transport_name", selectionArgs);
                    try {
                        while (cursor.moveToNext()) {
                            store.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                        }
                    } finally {
                        cursor.close();
                    }
                    int delete = database.delete("events", selection, selectionArgs);
                    database.setTransactionSuccessful();
                    // The number of rows deleted.
                    return Integer.valueOf(delete);
                } finally {
                    database.endTransaction();
                }
            }
            case 12: {
                SqlEventStore store = (SqlEventStore) ((UploadJob) this.payload).store;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // The drop counts are cleared and the upload time is stamped in one
                    // transaction, so both take effect or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
            // Any other type schedules every target the query returns.
            default: {
                EventUploader uploader = (EventUploader) this.payload;
                Iterator it = ((Iterable) ((SqlEventStore) uploader.eventStore).query(new TaskDispatcher(22))).iterator();
                while (it.hasNext()) {
                    uploader.scheduler.schedule((TransportTarget) it.next(), 1, false);
                }
                return null;
            }
        }
    }
    
    @Override
    public Object create(ComponentLookup container) {
        // Type 7 returns payload as the ready instance. Every other type builds a
        // BackgroundService, using payload as the qualifier for its executor.
        switch (this.type) {
            case 7: {
                return this.payload;
            }
            default: {
                return new BackgroundService((Context) container.get(Context.class), ((AppHandle) container.get(AppHandle.class)).getKey(), container.setOf(QualifiedType.of(ServiceConsumer.class)), container.getProvider(PlatformInfo.class), (Executor) container.getQualified((QualifiedType) this.payload));
            }
        }
    }
    
    public SendResponse sendRequest(SendRequest request) throws IOException {
        BackendConfig config = (BackendConfig) this.payload;
        String tag = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", (URL) request.url));
        }
        // Redirects are not followed here; 301, 302 and 307 are returned to the caller with their
        // Location.
        HttpURLConnection connection = (HttpURLConnection) ((URL) request.url).openConnection();
        // The connect timeout is fixed at 30 s; the read timeout comes from config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        // The body is JSON written through gzip, matching this header.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        // The API key header is sent only when a key is present.
        if (str != null) {
            connection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // The nested blocks close the gzip stream, then the output stream. Close failures are
        // added as suppressed, so the first error is the one thrown.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderHolder holder = config.encoderHolder;
                    LogBatch batch = (LogBatch) request.payload;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    JsonEncoderConfig encoderConfig = (JsonEncoderConfig) holder.encoderConfig;
                    JsonEventWriter jsonWriter = new JsonEventWriter(bufferedWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    jsonWriter.add(batch);
                    jsonWriter.finish();
                    jsonWriter.writer.flush();
                } catch (Throwable th) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                // Closing the gzip stream writes its trailer, so it must happen before the
                // response code is read.
                gzipOutputStream.close();
            } catch (Throwable th) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOExceptions, so they must be caught
            // before the 400 clause. Connection failures report 500; encoding and other write
            // errors report 400.
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new SendResponse(500, null, 0L);
        } catch (EncodeException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new SendResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        String tag2 = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(tag2, 4)) {
            Log.i(tag2, String.format("Status Code: %d", Integer.valueOf(responseCode)));
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new SendResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status returns with no wait time.
        if (responseCode != 200) {
            return new SendResponse(responseCode, null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        SendResponse response;
        try {
            // The body is unzipped only when the server marks it gzip.
            InputStream inputStream2 = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // The waitMillis from the parsed response becomes the third value.
                response = new SendResponse(responseCode, null, LogResponse.fromJson(new BufferedReader(new InputStreamReader(inputStream2))).waitMillis);
            } catch (Throwable th) {
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream2 != null) {
                inputStream2.close();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th3) {
                    th.addSuppressed(th3);
                }
            }
            throw th;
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
                ClassicCompassFragment.onPermissionsResult((ClassicCompassFragment) payload, (Map<String, Boolean>) result);
                break;
            }
            case 1: {
                DigitalCompassFragment.onPermissionsResult((DigitalCompassFragment) payload, (Map<String, Boolean>) result);
                break;
            }
            case 2: {
                EndFragment fragment = (EndFragment) payload;
                // An empty result is treated as granted.
                boolean empty = ((Map) result).isEmpty();
                boolean z = true;
                if (empty) {
                    ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
                    return ;
                }
                // Permission counts as granted only if every entry is true. The first false entry
                // stops the scan and shows the denial dialog.
                Iterator it = ((Map) result).entrySet().iterator();
                while (it.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        z = false;
                        break;
                    }
                }
                if (z) {
                    ((CompassViewModel) fragment.viewModel.getValue()).locationPermissionGranted.setValue(Boolean.TRUE);
                    return ;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), StyleResIds.MyDialogTheme);
                builder.setMessage(StringResIds.permission_denied_message);
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                break;
            }
            default: {
                StepCounterFragment.onPermissionsResult((StepCounterFragment) payload, (Map<String, Boolean>) result);
                break;
            }
        }
    }

    @Override
    public void onMapResult(Object result) {
        // Always casts payload to MapHolder, whatever the type.
        MapFragment.handleMapResult((MapHolder) payload, result);
    }

}
