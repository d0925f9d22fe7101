package eventstore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.persistence.DatabaseFunction;
import guard.CriticalTask;
import metrics.DropReason;

/**
 * The SQLite store of transport events: its database, clock and configuration.
 */
public class SqlEventStore implements MetricsStore, EventCleaner {
    /** The time source. */
    public interface Clock {
        long now();
    }

    /** How long events are kept. */
    public static class Config {
        public long maxAgeMs;
    }

    public final Clock clock;
    public final Config config;
    private final SQLiteDatabase database;

    public SqlEventStore(SQLiteDatabase database, Clock clock, Config config) {
        this.database = database;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** Applies function to cursor and closes the cursor. */
    public static Object withCursor(Cursor cursor, m1.f_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of a log source. */
    public void recordDropped(long count, DropReason reason, String logSource) {
        database.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)", new Object[]{logSource, reason.ordinal(), count});
    }

    /** Applies function to the database. */
    public Object query(DatabaseFunction function) {
        return function.apply(getDatabase());
    }

    /** Runs task and returns its result. */
    public Object runCriticalTask(CriticalTask task) {
        return task.runDatabaseTask();
    }
}
