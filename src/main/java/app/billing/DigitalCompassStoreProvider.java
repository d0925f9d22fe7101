/*
 * A no-argument function object that reads view model scoping values from the fragment's host
 * activity each time it is invoked. Results therefore come from whichever activity is attached at
 * call time.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import keum.daniel25.compass.DigitalCompassFragment;

/**
 * Supplies activity-scoped values for a view model shared with the activity. kind 0 returns
 * its view model store, 1 its creation extras, and any other value getDefaultViewModelProviderFactory().
 */
public final class DigitalCompassStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final DigitalCompassFragment fragment;

    public DigitalCompassStoreProvider(DigitalCompassFragment digitalCompassFragment, int kind) {
        // The 0 is the lambda's arity, matching Function0's no-argument invoke.
        super(0);
        this.kind = kind;
        this.fragment = digitalCompassFragment;
    }

    @Override
    public final Object invoke() {
        // Example: kind 1 returns the activity's creation extras, while kind 2 or -1 falls through
        // to the provider factory.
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
