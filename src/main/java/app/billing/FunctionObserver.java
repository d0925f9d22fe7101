package app.billing;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Adapts a Kotlin one-argument function to a LiveData Observer. Every kind branch does the same
 * thing, so kind has no effect on behaviour.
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
        switch (kind) {
            case 0:
                delegate.invoke(obj);
                break;
            case 1:
                delegate.invoke(obj);
                break;
            case 2:
                delegate.invoke(obj);
                break;
            case 3:
                delegate.invoke(obj);
                break;
            default:
                delegate.invoke(obj);
                break;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (kind) {
            case 0:
                // Anything that is not both an Observer and a FunctionAdapter is unequal.
                // Otherwise only the wrapped function is compared and kind is ignored, so two
                // wrappers of one function count as one entry wherever observers are compared.
                return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 3:
                return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                return !(obj instanceof Observer) || !(obj instanceof FunctionAdapter) ? false : delegate.equals(((FunctionAdapter) obj).getFunctionDelegate());
        }
    }

    @Override
    public final Function getFunctionDelegate() {
        switch (kind) {
            case 0:
                return delegate;
            case 1:
                return delegate;
            case 2:
                return delegate;
            case 3:
                return delegate;
            default:
                return delegate;
        }
    }

    @Override
    public final int hashCode() {
        switch (kind) {
            case 0:
                return getFunctionDelegate().hashCode();
            case 1:
                return getFunctionDelegate().hashCode();
            case 2:
                return getFunctionDelegate().hashCode();
            case 3:
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
