/*
 * Abstract binding holding one title text view and a CompassViewModel; super gets 1 as the
 * observed local field count, and setViewModel is left to a subclass.
 */
package app.databinding.layouts;

import keum.daniel25.compass.CompassViewModel;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class CompassViewModelBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public CompassViewModel mViewModel;

    public final MaterialTextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public CompassViewModelBinding(View root, MaterialTextView titleText) {
        super(null, root, 1);
        this.titleText = titleText;
    }

    public abstract void setViewModel(CompassViewModel viewModel);

}
