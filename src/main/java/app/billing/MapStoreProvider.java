/*
 * A zero-argument function object, like the other store providers. Each invoke looks up the host
 * activity again, so values come from the activity attached at call time.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import keum.daniel25.compass.MapFragment;

/**
 * Scoped to the fragment's host activity. kind 0 returns its ViewModelStore, 1 its creation
 * extras, and any other value its default ViewModelProvider factory. requireActivity throws IllegalStateException when the fragment
 * is not attached.
 */
public final class MapStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final MapFragment fragment;

    @Override
    public final Object invoke() {
        // Only holds the final field within each branch and adds no state.
        MapFragment current;

        // Example: kind 0 gives the ViewModelStore, kind 1 the creation extras, and kind 5 the
        // provider factory.
        switch (this.kind) {
            case 0: {
                current = this.fragment;
                return current.requireActivity().getViewModelStore();
            }
            case 1: {
                current = this.fragment;
                return current.requireActivity().getDefaultViewModelCreationExtras();
            }
            default: {
                current = this.fragment;
                return current.requireActivity().getDefaultViewModelProviderFactory();
            }
        }
    }

    public MapStoreProvider(MapFragment mapFragment, int kind) {
        // The 0 is the lambda's arity, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.fragment = mapFragment;
    }
}
