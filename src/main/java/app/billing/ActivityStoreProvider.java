/*
 * Exposes a MainActivity's ViewModel dependencies as a no-argument Kotlin function, so a caller
 * can fetch the factory, the store or the creation extras lazily through one class whose kind is
 * fixed at construction.
 */
package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import keum.daniel25.compass.MainActivity;

/**
 * kind 0 returns activity.getDefaultViewModelProviderFactory(), 1 the activity's ViewModelStore, and any other value its default
 * creation extras. Each invoke reads afresh.
 */
public final class ActivityStoreProvider extends Lambda implements Function0 {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final Object invoke() {

        switch (this.kind) {
            case 0: {
                return this.activity.getDefaultViewModelProviderFactory();
            }
            case 1: {
                return this.activity.getViewModelStore();
            }
            // Any kind other than 0 or 1, negative values included, lands here.
            default: {
                return this.activity.getDefaultViewModelCreationExtras();
            }
        }
    }

    public ActivityStoreProvider(MainActivity mainActivity, int kind) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.kind = kind;
        this.activity = mainActivity;
    }
}
