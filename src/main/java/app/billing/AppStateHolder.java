package app.billing;

import adinit.InitializationStatus;
import keum.daniel25.compass.MainActivity;
import keum.daniel25.compass.MyApplication;

public final class AppStateHolder {
    public final int kind;

    /**
     * kind 0 reads the shared state of MainActivity. Any other value reads the first-run flag of
     * MyApplication.
     */
    public AppStateHolder(int kind) {
        this.kind = kind;
    }

    // Only reads the static state of the owning class; the status itself is not used.
    public final void handleEvent(InitializationStatus status) {
        switch (this.kind) {
            case 0: {
                androidx.lifecycle.E_2 state = MainActivity.sharedState;
                return;
            }
            default: {
                boolean firstRun = MyApplication.isFirstRun;
                return;
            }
        }
    }
}
