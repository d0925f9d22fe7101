/*
 * Routes a view click to one of three static handlers on DigitalCompassFragment and passes the
 * fragment and the clicked view. Kind 0 goes to the map button handler, kind 1 to the location
 * permission request, and every other kind to the navigation toward the end screen.
 */
package app.billing;

import android.view.View;

import keum.daniel25.compass.DigitalCompassFragment;

/**
 * Click listener that forwards to one of DigitalCompassFragment's click handlers, selected by {@code kind}.
 */
public final class DigitalCompassClickListener implements View.OnClickListener {
    public DigitalCompassClickListener(DigitalCompassFragment digitalCompassFragment, int kind) {
        this.kind = kind;
        this.fragment = digitalCompassFragment;
    }

    public final int kind;
    public final DigitalCompassFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                DigitalCompassFragment.onMapButtonClicked(fragment, view);
                break;
            case 1:
                DigitalCompassFragment.requestLocationPermissions(fragment, view);
                break;
            default:
                DigitalCompassFragment.navigateToEndFragment(fragment, view);
                break;
        }
    }
}
