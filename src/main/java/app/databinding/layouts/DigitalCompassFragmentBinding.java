/*
 * Abstract binding for the digital compass fragment layout. It holds eleven final view references,
 * set once in the constructor, and the bound CompassViewModel. inflate goes through
 * DataBindingUtil with the fragment_compass layout resource and returns the binding created for
 * it. setViewModel is left to the subclass, which stores the model, marks dirty bit 0x10 and
 * requests a rebind.
 */
package app.databinding.layouts;

import app.billing.LayoutResources;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import keum.daniel25.compass.CompassViewModel;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.view.DigitalCompassView;

public abstract class DigitalCompassFragmentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Parameters come in alphabetical order, each stored in the field of the same name;
     * compassView is a DigitalCompassView here.
     */
    public DigitalCompassFragmentBinding(View root, MaterialTextView addressText, MaterialTextView altitudeText, DigitalCompassView compassView, MaterialTextView coordinatesText, ImageButton mapButton, MaterialTextView pressureText, LinearLayout sunriseLayout, LinearLayout sunsetLayout, MaterialTextView temperatureText, ImageButton userGuideButton, ConstraintLayout weatherContainer) {
        // 4 is the observed local field count; the Impl's onFieldChange handles ids 0 to 3, the
        // fourth being night mode.
        super(null, root, 4);
        this.addressText = addressText;
        this.altitudeText = altitudeText;
        this.compassView = compassView;
        this.coordinatesText = coordinatesText;
        this.mapButton = mapButton;
        this.pressureText = pressureText;
        this.sunriseLayout = sunriseLayout;
        this.sunsetLayout = sunsetLayout;
        this.temperatureText = temperatureText;
        this.userGuideButton = userGuideButton;
        this.weatherContainer = weatherContainer;
    }

    public final MaterialTextView addressText;

    public final MaterialTextView altitudeText;

    public final DigitalCompassView compassView;

    public final MaterialTextView coordinatesText;

    public final ImageButton mapButton;

    public final MaterialTextView pressureText;

    public final LinearLayout sunriseLayout;

    public final LinearLayout sunsetLayout;

    public final MaterialTextView temperatureText;

    public final ImageButton userGuideButton;

    public final ConstraintLayout weatherContainer;

    /**
     * Set by the subclass's setViewModel; each executeBindings pass reads it once, and a null
     * model leaves every bound value at its default.
     */
    public CompassViewModel mViewModel;

    public CompassViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(CompassViewModel viewModel);

    /**
     * The layout resource must bind to this class; the result is assigned from DataBindingUtil's
     * generic return, so a mismatch fails with a ClassCastException.
     */
    public static DigitalCompassFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, LayoutResources.fragment_compass, root, attachToRoot);
    }
}
