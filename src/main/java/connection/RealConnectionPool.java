/*
 * Holds a pool's connections in a deque, together with its idle limit and keep-alive time. The
 * keep-alive is stored in nanoseconds, whatever unit the caller passes.
 */
package connection;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * OkHttp's connection pool (RealConnectionPool, internal): its connections, how many idle ones it
 * keeps and for how long, and whether its cleanup is running.
 */
public class RealConnectionPool {
    public final ArrayDeque<PooledConnection> connections = new ArrayDeque<>();
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public boolean cleanupRunning;

    public RealConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        // Converted once at construction; e.g. 5 with TimeUnit.MINUTES gives 300,000,000,000 ns.
        this.keepAliveDurationNs = timeUnit.toNanos(keepAliveDuration);
    }

    /** The calls still using connection. */
    public int pruneAndGetAllocationCount(PooledConnection connection, long now) {
        // Reads activeCalls as it stands; 0 means no call holds the connection.
        return connection.activeCalls;
    }
}
