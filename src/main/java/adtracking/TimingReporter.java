/*
 * Callers pass a start time, not a duration, so computing the elapsed time is left to
 * implementations.
 */
package adtracking;

/**
 * Reports how long an ads operation took since startMillis: by code, or by code with a detail.
 */
public interface TimingReporter {
    void report(int code, long startMillis);

    void report(int code, long startMillis, String detail);
}
