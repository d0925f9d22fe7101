/*
 * Routes home-screen clicks to one of four HomeFragment handlers by kind: 0 digital compass, 1
 * classic compass, 2 map, and any other value step counter.
 */
package app.billing;

import android.view.View;

import keum.daniel25.compass.HomeFragment;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // The handlers are static, so the fragment is passed explicitly along with the clicked
        // view.
        switch (this.kind) {
            case 0:
                HomeFragment.onDigitalCompassClick(this.fragment, view);
                break;
            case 1:
                HomeFragment.onClassicCompassClick(this.fragment, view);
                break;
            case 2:
                HomeFragment.onMapClick(this.fragment, view);
                break;
            default:
                HomeFragment.onStepCounterClick(this.fragment, view);
                break;
        }
    }
}
