package c1;

/**
 * A transport event's priority (Priority), in the library's order.
 */
public enum c_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
