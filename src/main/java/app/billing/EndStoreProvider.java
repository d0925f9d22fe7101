/*
 * A function object for the end screen's fragment. Each call looks up the host activity again and
 * returns one of its view model scoping values, chosen by the kind fixed at construction.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import keum.daniel25.compass.EndFragment;
import kotlin.jvm.internal.Lambda;

/**
 * kind selects what is read from the host activity: 0 gives the store, 1 gives the creation
 * extras, and any other value gives getDefaultViewModelProviderFactory().
 */
public final class EndStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final EndFragment fragment;

    public EndStoreProvider(EndFragment endFragment, int kind) {
        // Arity 0 matches invoke, which takes no arguments.
        super(0);
        this.kind = kind;
        this.fragment = endFragment;
    }

    /**
     * Runs on every call, and requireActivity throws if the fragment is detached at that moment.
     */
    @Override
    public final Object invoke() {
        // Example: kind 0 returns the activity's ViewModelStore, so a view model obtained through
        // it has the activity's scope rather than the fragment's.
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
