package m1;

/**
 * A function the transport event store applies to a database or a cursor (SQLiteEventStore's
 * package-private Function).
 */
public interface f_2 {
    Object apply(Object input);
}
