package hooks;

/**
 * Marks an object that library code calls back.
 */
public interface Callback {
}
