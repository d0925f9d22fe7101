package app.billing;

import androidx.lifecycle.Observer;

import core.Function;
import functions.Function1;
import runtime.FunctionAdapter;

/**
 * Observer that forwards to a wrapped function. Every member casts function to ObserverFunction,
 * so any other type throws ClassCastException.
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
        switch (kind) {
            case 0:
                // The other object must be both an Observer and a FunctionAdapter; anything else
                // is unequal.
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ObserverFunction) function).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
            default:
                return obj instanceof Observer && obj instanceof FunctionAdapter
                        ? ((ObserverFunction) function).equals(((FunctionAdapter) obj).getFunctionDelegate()) : false;
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            case 0:
                return (ObserverFunction) function;
            default:
                return (ObserverFunction) function;
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                // Hashes the wrapped function, which keeps the hash consistent with equals.
                return ((ObserverFunction) function).hashCode();
            default:
                return ((ObserverFunction) function).hashCode();
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                ((ObserverFunction) function).invoke(obj);
                return;
            default:
                ((ObserverFunction) function).invoke(obj);
                return;
        }
    }
}
