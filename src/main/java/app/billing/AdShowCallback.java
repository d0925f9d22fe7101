package app.billing;

/** Callback invoked when the app goes on without showing an app open ad. */
public interface AdShowCallback {
    /**
     * Called whenever no ad can be shown, before any new load is started.
     */
    void onAdSkipped();
}
