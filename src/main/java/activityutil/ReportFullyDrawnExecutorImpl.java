/*
 * Holds at most one waiting runnable. This class neither runs it nor clears it.
 */
package activityutil;

/**
 * The executor that runs the "report fully drawn" work of a ComponentActivity (its private
 * ReportFullyDrawnExecutorImpl): currentRunnable is the work waiting to run.
 */
public class ReportFullyDrawnExecutorImpl {
    public Runnable currentRunnable;
}
