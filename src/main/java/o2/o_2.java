package o2;

/** Stand-in for Firebase measurement's internal delayed task (see R0_2). */
public class o_2 {
    /** Schedules the task after delayMillis. */
    public void c(long delayMillis) {
    }
}
