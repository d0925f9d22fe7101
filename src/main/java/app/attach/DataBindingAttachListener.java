package app.attach;

import app.res.BindingIds;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;

public final class DataBindingAttachListener implements View.OnAttachStateChangeListener {

    private final void handleAttached(View view) {
    }

    private final void handleDetached(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Both branches unregister this listener, so it acts once per registration; a later attach
        // of the same view runs nothing unless the listener is added again.
        switch (kind) {
            case 0:
                {
                    view.removeOnAttachStateChangeListener(this);
                    ViewCompat.requestApplyInsets(view);
                    return;
                }
            default:
                // Runs the pending rebind of the binding stored on the view, then stops listening.
                (view != null ? (ViewDataBinding) view.getTag(BindingIds.dataBinding) : null).executePendingBindings();
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }

    /**
     * 0 selects the insets branch; any other value selects the rebind branch.
     */
    public DataBindingAttachListener(int kind) {
        this.kind=kind;
    }


    /** Selects what happens when the view is attached. */
    public final int kind;


}
