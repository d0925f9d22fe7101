package connection;

/**
 * The timer of a connection pool, which closes connections left idle too long.
 */
public final class TimerHelper {
}
