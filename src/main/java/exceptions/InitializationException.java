package exceptions;

/**
 * Unchecked failure of a startup component: wraps what its lookup or creation threw.
 */
public final class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }
}
