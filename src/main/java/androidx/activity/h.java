package androidx.activity;

/**
 * The executor that runs the "report fully drawn" work of a ComponentActivity (its private
 * ReportFullyDrawnExecutor): u is the work waiting to run.
 */
public class h {
    public Runnable u;
}
