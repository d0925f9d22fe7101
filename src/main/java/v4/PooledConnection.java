package v4;

import java.net.Socket;

/**
 * A pooled connection: its socket and since when it has been idle (System.nanoTime()).
 */
public class PooledConnection {
    public Socket socket;
    public long idleSince;
    public int activeCalls;
}
