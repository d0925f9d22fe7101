package session;

/**
 * Marks what records screen views and tells whether the session is still live.
 */
public interface SessionCallback {
}
