/*
 * Hands a lazy view model lookup the host activity's ViewModelStore (kind 0), its default
 * CreationExtras (kind 1) or its default ViewModelProvider.Factory (any other kind), so the
 * fragment reuses the activity's view model instance. Every call goes through requireActivity,
 * which throws when the fragment is not attached.
 */
package app.billing;

import keum.daniel25.compass.ClassicCompassFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's ViewModelStore, creation extras and provider factory for
 * ClassicCompassFragment's activity-scoped view model.
 */
public final class ClassicCompassStoreLambda extends Lambda implements Function0 {
    public final int kind;

    public ClassicCompassStoreLambda(ClassicCompassFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    public final ClassicCompassFragment fragment;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            default:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
    }
}
