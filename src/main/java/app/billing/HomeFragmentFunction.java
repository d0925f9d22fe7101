/*
 * Function1 adapter that feeds a value into HomeFragment: kind 0 casts it to Integer for
 * updateCounterText, and any other kind casts it to Boolean for onPremiumStateChanged.
 */
package app.billing;

import kotlin.jvm.functions.Function1;
import keum.daniel25.compass.HomeFragment;

public final class HomeFragmentFunction implements Function1 {
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentFunction(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Whatever the handler returns becomes the function result.
                return HomeFragment.updateCounterText(this.fragment, (Integer) obj);
            default:
                return HomeFragment.onPremiumStateChanged(this.fragment, (Boolean) obj);
        }
    }
}
