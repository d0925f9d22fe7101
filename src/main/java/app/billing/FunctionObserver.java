/*
 * Wraps a Kotlin function so that LiveData can call it as an Observer, and each onChanged passes
 * the value straight to the function. Equality and hashing go through the wrapped function, so two
 * wrappers around the same function count as one observer. This matters, for example, when an
 * observer is removed by a fresh wrapper.
 */
package app.billing;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a Kotlin one-argument function to a LiveData Observer. kind has no effect on behaviour.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final int kind;

    public FunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        this.delegate = function;
    }

    public final Function1 delegate;

    @Override
    public final void onChanged(Object obj) {
        delegate.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final Function getFunctionDelegate() {
        return delegate;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
