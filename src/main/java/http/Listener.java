package http;

/**
 * A route to a server, as a connection pool records it.
 */
public final class Listener {
}
