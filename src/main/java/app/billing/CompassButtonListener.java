/*
 * Routes a click on one of the compass screen's buttons to a static handler on
 * ClassicCompassFragment, passing the fragment and the clicked view.
 */
package app.billing;

import android.view.View;

import keum.daniel25.compass.ClassicCompassFragment;

public final class CompassButtonListener implements View.OnClickListener {
    public final int kind;
    public final ClassicCompassFragment fragment;

    @Override
    public final void onClick(final View view) {

        switch (this.kind) {
            case 0: {
                ClassicCompassFragment.navigateToEndFragment(this.fragment, view);
                return;
            }
            case 1: {
                ClassicCompassFragment.onMapButtonClicked(this.fragment, view);
                return;
            }
            // Every kind other than 0 and 1 requests location permissions, so an unexpected kind
            // also takes this path.
            default: {
                ClassicCompassFragment.requestLocationPermissions(this.fragment, view);
                return;
            }
        }
    }

    public CompassButtonListener(final ClassicCompassFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
