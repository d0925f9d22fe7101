/*
 * The base binding for the main activity layout. It exposes the ad container, bottom guideline and
 * toolbar as final fields, which the Impl fills from its mapped slots.
 */
package app.databinding.layouts;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final FrameLayout adViewContainer;

    public final Guideline horizontalGuidelineBottom;

    public final MaterialToolbar toolbar;

    /**
     * All three view fields are final and set once here. The 0 passed to super is the observed
     * local field count, matching the Impl's onFieldChange that always returns false.
     */
    public ActivityMainBinding(View root, FrameLayout adViewContainer, Guideline horizontalGuidelineBottom, MaterialToolbar toolbar) {
        // No binding component is given, and the root view goes straight to ViewDataBinding.
        super(null, root, 0);
        this.adViewContainer = adViewContainer;
        this.horizontalGuidelineBottom = horizontalGuidelineBottom;
        this.toolbar = toolbar;
    }
}
