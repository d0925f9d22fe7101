/*
 * Tracks one pending fully-drawn report. runReport fires the stored callback at most once, and
 * only when no reporters remain. Every field is checked and changed under lock.
 */
package activityutil;

/**
 * A FullyDrawnReporter's pending report (androidx.activity keeps its report runnable private):
 * once no reporter is left, the fully-drawn callback runs once.
 */
public class FullyDrawnReporter {
    public final Object lock = new Object();
    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;
    public Runnable reportFullyDrawn;

    /** Runs the posted report of reporter. */
    public static void runReport(FullyDrawnReporter reporter) {
        synchronized (reporter.lock) {
            // The posted flag is cleared on every run, whether or not the callback fires.
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                // Set before the callback runs, so a re-entrant or later runReport skips it. A
                // null callback still marks the report as done.
                reporter.reportedFullyDrawn = true;
                if (reporter.reportFullyDrawn != null) {
                    reporter.reportFullyDrawn.run();
                }
            }
        }
    }
}
