/*
 * Adapts the shared FalseSupplier to AppBarConfiguration's navigate-up fallback, so navigating up
 * through this listener always reports that it was not handled.
 */
package app.billing;

import androidx.navigation.ui.AppBarConfiguration;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class NavigateUpFalseListener implements AppBarConfiguration.OnNavigateUpListener, FunctionAdapter {
    @Override
    public final boolean equals(Object other) {
        boolean result;
        // Two adapters are equal when both are navigate-up listeners exposing the same function
        // delegate; every instance returns FalseSupplier.instance, so all instances of this class
        // compare equal and share one hash code.
        if (other instanceof AppBarConfiguration.OnNavigateUpListener && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final Function getFunctionDelegate() {
        return FalseSupplier.instance;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }

    @Override
    public final boolean onNavigateUp() {
        Boolean result = (Boolean) FalseSupplier.instance.invoke();
        return result.booleanValue();
    }
}
