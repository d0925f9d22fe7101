package v4;

import java.util.ArrayDeque;

/**
 * A connection pool (OkHttp's, internal): its connections, how long and how many idle ones it
 * keeps, and whether its cleanup is running.
 */
public class TimerHelper {
    public final ArrayDeque<PooledConnection> connections = new ArrayDeque<>();
    public final int maxIdle;
    public final long keepAliveNanos;
    public boolean cleanupRunning;

    public TimerHelper(int maxIdle, long keepAliveNanos) {
        this.maxIdle = maxIdle;
        this.keepAliveNanos = keepAliveNanos;
    }

    /** The calls still using connection. */
    public int activeCallCount(PooledConnection connection, long now) {
        return connection.activeCalls;
    }
}
