package app.databinding.layouts;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class AppDialogBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final AppCompatImageView appImageView;

    public final MaterialTextView descriptionTextView;

    public final AppCompatImageView iconImageView;

    public final Button negativeButton;

    public final Button positiveButton;

    public final MaterialTextView titleTextView;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Six final view fields, each set once. The 0 passed to super is the observed local field
     * count, matching the Impl's onFieldChange that never reports a change.
     */
    public AppDialogBinding(View root, AppCompatImageView appImageView, MaterialTextView descriptionTextView, AppCompatImageView iconImageView, Button negativeButton, Button positiveButton, MaterialTextView titleTextView) {
        super(null, root, 0);
        this.appImageView = appImageView;
        this.descriptionTextView = descriptionTextView;
        this.iconImageView = iconImageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleTextView = titleTextView;
    }

}
