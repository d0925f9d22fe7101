package app.billing;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Observer that forwards to a wrapped function; equality and hash are the function's.
 * kind has no effect on behaviour.
 */
public final class FunctionDelegateObserver implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 function;

    public FunctionDelegateObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final boolean equals(Object obj) {
        // Both kinds behave the same. Equality depends only on the wrapped function, so two
        // wrappers of one function count as the same observer.
        // The other object must be both an Observer and a FunctionAdapter; anything else
        // is unequal.
        return obj instanceof Observer && obj instanceof FunctionAdapter
                ? function.equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final int hashCode() {
        // Hashes the wrapped function, which keeps the hash consistent with equals.
        return function.hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        function.invoke(obj);
    }
}
