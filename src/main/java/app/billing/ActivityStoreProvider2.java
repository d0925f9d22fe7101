package app.billing;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import keum.daniel25.compass.DigitalCompassFragment;

/**
 * Supplies activity-scoped values for a view model shared with the activity. Selector 0 returns
 * its view model store, 1 its creation extras, and any other value q().
 */
public final class ActivityStoreProvider2 extends Lambda implements Function0 {
    public final int $selector;
    public final DigitalCompassFragment this$0;

    public ActivityStoreProvider2(DigitalCompassFragment digitalCompassFragment, int i) {
        super(0);
        this.$selector = i;
        this.this$0 = digitalCompassFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.$selector) {
            case 0:
                return this.this$0.requireActivity().getViewModelStore();
            case 1:
                return this.this$0.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return this.this$0.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
