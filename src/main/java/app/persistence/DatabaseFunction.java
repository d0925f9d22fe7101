package app.persistence;

/**
 * A function the event store applies to its database.
 */
public interface DatabaseFunction {
    Object apply(Object database);
}
