/*
 * Abstract binding for the step counter fragment layout, with seven final view references and no
 * variables; inflate goes through DataBindingUtil with the step counter layout resource and
 * returns the binding created for it.
 */
package app.databinding.layouts;

import app.billing.LayoutResources;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StepCounterFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public final TextView stepCounter;

    public final TextView distanceUnitText;

    public final TextView calorieCounter;

    public final ImageButton userGuideButton;

    public final Button startStopButton;

    public final TextView distanceCounter;

    public final ImageButton historyButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Seven final view fields, each set once. The 0 passed to super is the observed local field
     * count; the Impl's onFieldChange returns false for every id.
     */
    public StepCounterFragmentBinding(View root, TextView calorieCounter, TextView distanceCounter, TextView distanceUnitText, ImageButton historyButton, Button startStopButton, TextView stepCounter, ImageButton userGuideButton) {
        super(null, root, 0);
        // Fields are assigned in declaration order, not parameter order; the parameters are
        // alphabetical, so keep names matched when adding a view.
        this.stepCounter = stepCounter;
        this.distanceUnitText = distanceUnitText;
        this.calorieCounter = calorieCounter;
        this.userGuideButton = userGuideButton;
        this.startStopButton = startStopButton;
        this.distanceCounter = distanceCounter;
        this.historyButton = historyButton;
    }

    /**
     * The layout resource must bind to this class; the result is assigned from DataBindingUtil's
     * generic return, so a mismatch fails with a ClassCastException.
     */
    public static StepCounterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutResources.fragment_step_counter, root, attachToRoot);
    }
}
