package http;

/**
 * A route to a server (OkHttp's Route), as a connection pool records it.
 */
public final class Route {
}
