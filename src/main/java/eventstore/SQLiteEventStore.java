/*
 * Holds an event store's database, limits, clock and package-name provider, and runs work on that
 * database. inTransaction wraps a Function in begin, mark-successful and end. tryWithCursor closes
 * a cursor after a Function. toIdList turns stored events into an SQL list for IN clauses.
 * recordLogEventDropped inserts one row per call. runCriticalSection runs the section on the
 * calling thread and returns its result.
 */
package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * The transport runtime's SQLite event store (SQLiteEventStore), with only the members the library
 * copies in app/billing call; in the library they are package-private or private. config is the
 * store's limits, wallClock its clock, packageName the app's package name, PROTOBUF_ENCODING the
 * encoding assumed for rows without one. The queries the library runs for loading events and
 * finding a context row are not served here: loadEvents and getTransportContextId throw.
 */
public class SQLiteEventStore {
    public static final Encoding PROTOBUF_ENCODING = Encoding.of("proto");

    public final EventStoreConfig config;
    public final Clock wallClock;
    public final Provider<String> packageName;
    private final SQLiteDatabase database;

    /**
     * The database is taken already open; this class does not open or close it.
     */
    public SQLiteEventStore(SQLiteDatabase database, EventStoreConfig config, Clock wallClock, Provider<String> packageName) {
        this.database = database;
        this.config = config;
        this.wallClock = wallClock;
        this.packageName = packageName;
    }

    /** The open database. */
    public SQLiteDatabase getDb() {
        return database;
    }

    /** Runs function on the database in one transaction and returns its result. */
    public Object inTransaction(Function function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Reached only if apply returns normally; if it throws, the finally block ends the
            // transaction without this mark, the work is rolled back and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Runs on both paths, committing only when the transaction was marked successful.
            db.endTransaction();
        }
    }

    /** The ids of the given stored events as an SQL list, e.g. "(1,2,3)". */
    public static String toIdList(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            // Each element is cast to PersistedEvent, and any other type throws
            // ClassCastException.
            ids.append(((PersistedEvent) event).getId()).append(',');
        }
        // Turns the trailing comma into ")"; e.g. ids 1, 2, 3 build "(1,2,3," and then "(1,2,3)".
        // With no events, the "(" itself is the last char and becomes ")".
        ids.setCharAt(ids.length() - 1, ')');
        return ids.toString();
    }

    /** Loads up to limit stored events (PersistedEvent) of the context. */
    public ArrayList loadEvents(SQLiteDatabase db, TransportContext context, int limit) {
        throw new UnsupportedOperationException("loading stored events is not served here");
    }

    /** Adds count to the dropped events of a log source. */
    public void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        // Values are bound as arguments, not spliced into the SQL, and reason is stored as its
        // ordinal. Each call adds a new row, so repeated drops for one source give several rows.
        database.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", new Object[]{logSource, reason.ordinal(), count});
    }

    /** The row id of the context, or null when it has none. */
    public static Long getTransportContextId(SQLiteDatabase db, TransportContext context) {
        throw new UnsupportedOperationException("looking up transport contexts is not served here");
    }

    /** Applies function to cursor and closes the cursor. */
    public static Object tryWithCursor(Cursor cursor, Function function) {
        try {
            // If apply throws, the cursor is still closed and the exception propagates.
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs the critical section and returns its result. */
    public Object runCriticalSection(SynchronizationGuard.CriticalSection criticalSection) {
        // Executes on the caller's thread and returns the section's result unchanged.
        return criticalSection.execute();
    }

    /** A function the store applies to a database or a cursor (the library's package-private Function). */
    public interface Function {
        /**
         * The input is a SQLiteDatabase in inTransaction and a Cursor in tryWithCursor, so
         * implementers cast it.
         */
        Object apply(Object input);
    }

    /** One metadata entry of a stored event (the library's private Metadata). */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
