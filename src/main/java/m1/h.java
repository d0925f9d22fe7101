package m1;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import javax.inject.Provider;

/**
 * The transport runtime's SQLite event store (SQLiteEventStore), with only the members the library
 * copies in app/billing call; in the library they are package-private or private. w is the store's
 * limits, u its wall clock, x the app's package name, y the encoding assumed for rows without one.
 * The queries the library runs for loading events, counting drops and finding a context row are
 * not served here: l, n and f throw.
 */
public class h {
    public static final c1.b_2 y = new c1.b_2("proto");

    public final a_2 w;
    public final Clock u;
    public final Provider<String> x;
    private final SQLiteDatabase database;

    public h(SQLiteDatabase database, a_2 w, Clock u, Provider<String> x) {
        this.database = database;
        this.w = w;
        this.u = u;
        this.x = x;
    }

    /** The open database. */
    public SQLiteDatabase a() {
        return database;
    }

    /** Runs function on the database in one transaction and returns its result. */
    public Object h(f_2 function) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The ids of the given stored events (b_2) as an SQL list, e.g. "(1,2,3)". */
    public static String t(Iterable events) {
        StringBuilder ids = new StringBuilder("(");
        for (Object event : events) {
            ids.append(((b_2) event).a).append(',');
        }
        ids.setCharAt(ids.length() - 1, ')');
        return ids.toString();
    }

    /** Loads up to limit stored events (b_2) of the context. */
    public ArrayList l(SQLiteDatabase db, f1.i_2 context, int limit) {
        throw new UnsupportedOperationException("loading stored events is not served here");
    }

    /** Counts dropped events of a log source with their reason. */
    public void n(long count, i1.c_2 reason, String logSource) {
        throw new UnsupportedOperationException("recording dropped events is not served here");
    }

    /** The row id of the context, or null when it has none. */
    public static Long f(SQLiteDatabase db, f1.i_2 context) {
        throw new UnsupportedOperationException("looking up transport contexts is not served here");
    }

    /** The store's clock: c() is the current time in milliseconds. */
    public interface Clock {
        long c();
    }
}
