package androidx.activity;

/**
 * A FullyDrawnReporter's pending report (its private report runnable): once no reporter is left,
 * the fully-drawn callback runs once.
 */
public class m_2 {
    public final Object lock = new Object();
    public int reporterCount;
    public boolean reportPosted;
    public boolean reported;
    public Runnable reportFullyDrawn;

    /** Runs the posted report of reporter. */
    public static void a(m_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reported) {
                reporter.reported = true;
                if (reporter.reportFullyDrawn != null) {
                    reporter.reportFullyDrawn.run();
                }
            }
        }
    }
}
