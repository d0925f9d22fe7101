/*
 * Routes a click to one of StepCounterFragment's static handlers by selector, passing the fragment
 * and the clicked view: 0 goes to onStartClick, 1 to onStopClick and any other value to
 * onDestroyClick.
 */
package app.billing;

import android.view.View;

import keum.daniel25.compass.StepCounterFragment;

public final class StepCounterClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so one instance serves a single button.
     */
    public final int selector;
    public final StepCounterFragment fragment;

    public StepCounterClickListener(StepCounterFragment stepCounterFragment, int selector) {
        this.selector = selector;
        this.fragment = stepCounterFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                StepCounterFragment.onStartClick(this.fragment, view);
                break;
            case 1:
                StepCounterFragment.onStopClick(this.fragment, view);
                break;
            default:
                StepCounterFragment.onDestroyClick(this.fragment, view);
                break;
        }
    }
}
