/*
 * Wraps one Timing recorder, which takes durations that are already measured, whereas
 * TimingReporter takes a start time.
 */
package adtracking;

/**
 * Where ads timings are recorded: timing takes an operation code and its duration.
 */
public class MetricsSink {
    public final Timing timing;

    public MetricsSink(Timing timing) {
        this.timing = timing;
    }

    /** Records a duration by code, or by code with a detail. */
    public interface Timing {
        void record(int code, long durationMillis);

        void record(int code, long durationMillis, String detail);
    }
}
