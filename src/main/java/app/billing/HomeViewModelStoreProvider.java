package app.billing;

import kotlin.jvm.functions.Function0;
import keum.daniel25.compass.HomeFragment;
import kotlin.jvm.internal.Lambda;

/**
 * kind 0 returns the activity's store, 1 its creation extras, and any other value getDefaultViewModelProviderFactory(). The
 * fragment must be attached when invoked.
 */
public final class HomeViewModelStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final HomeFragment fragment;

    public HomeViewModelStoreProvider(HomeFragment homeFragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.fragment.requireActivity().getViewModelStore();
            case 1:
                return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
