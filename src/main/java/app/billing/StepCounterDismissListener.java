/*
 * Forwards a dialog's dismissal, with the fragment, to StepCounterFragment.onPauseDismiss, which
 * decides what dismissal does.
 */
package app.billing;

import android.content.DialogInterface;

import keum.daniel25.compass.StepCounterFragment;

public final class StepCounterDismissListener implements DialogInterface.OnDismissListener {
    public final StepCounterFragment fragment;

    public StepCounterDismissListener(StepCounterFragment stepCounterFragment) {
        this.fragment = stepCounterFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        StepCounterFragment.onPauseDismiss(this.fragment, dialogInterface);
    }
}
