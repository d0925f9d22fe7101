/*
 * Relays observed values to StepCounterFragment. Kind 0 treats the value as a distance unit
 * String, any other kind treats it as a sensitivity Float, and the handler's result is returned.
 */
package app.billing;

import keum.daniel25.compass.StepCounterFragment;
import kotlin.jvm.functions.Function1;

/**
 * Forwards observed values to StepCounterFragment; {@code kind} selects the handler.
 */
public final class StepCounterCallback implements Function1 {
    public final int kind;

    public StepCounterCallback(StepCounterFragment stepCounterFragment, int kind) {
        this.kind = kind;
        this.fragment = stepCounterFragment;
    }

    public final StepCounterFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return StepCounterFragment.onDistanceUnitChanged(fragment, (String) obj);
            // A value that is not a Float makes this cast throw ClassCastException.
            default:
                return StepCounterFragment.onSensitivityChanged(fragment, (Float) obj);
        }
    }
}
