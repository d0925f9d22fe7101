/*
 * Callback contract with four overloads told apart by argument count; MeasurementState holds nine
 * of them, one per channel.
 */
package measurement;

/**
 * One diagnostic log channel of the measurement service: a message with none to three arguments.
 */
public interface EventSink {
    void logName(String message);

    void logPair(Object arg, String message);

    void logMiddleParam(Object arg, String message, Object arg2);

    void logWithParams(String message, Object arg, Object arg2, Object arg3);
}
