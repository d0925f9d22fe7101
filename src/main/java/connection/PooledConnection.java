/*
 * Mutable holder with public fields for a connection's socket, idle start time and active call
 * count.
 */
package connection;

import java.net.Socket;

/**
 * A pooled connection (OkHttp's RealConnection): its socket, since when it has been idle
 * (System.nanoTime()) and how many calls use it.
 */
public class PooledConnection {
    public Socket socket;
    public long idleAtNanos;
    public int activeCalls;
}
