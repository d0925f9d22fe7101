/*
 * Static helper that closes a socket and swallows any exception.
 */
package connection;

import java.net.Socket;

/**
 * Closing without failing.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Socket socket) {
        // A null socket is ignored.
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }
}
