/*
 * The base binding for the home layout, with the title, header card and four menu rows as final
 * fields. Its static inflate goes through DataBindingUtil, so the registered mapper builds the
 * binding.
 */
package app.databinding.layouts;

import app.billing.LayoutResources;
import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Assigned in the static block rather than at declaration, so it is not a compile-time
     * constant and other classes read it at run time.
     */
    public static final int DEFAULT_VALUE;

    public final TextView digitalCompassTitle;

    public final ConstraintLayout menuHeaderCard;

    public final LinearLayout menuDigitalCompass;

    public final LinearLayout menuClassicCompass;

    public final LinearLayout menuCompassWithMap;

    public final LinearLayout menuStepCounter;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Six final view fields, each set once. The 0 passed to super is the observed local field
     * count, matching the Impl's onFieldChange that always returns false.
     */
    public FragmentHomeBinding(View root, TextView digitalCompassTitle, ConstraintLayout menuHeaderCard, LinearLayout menuDigitalCompass, LinearLayout menuClassicCompass, LinearLayout menuCompassWithMap, LinearLayout menuStepCounter) {
        super(null, root, 0);
        this.digitalCompassTitle = digitalCompassTitle;
        this.menuHeaderCard = menuHeaderCard;
        this.menuDigitalCompass = menuDigitalCompass;
        this.menuClassicCompass = menuClassicCompass;
        this.menuCompassWithMap = menuCompassWithMap;
        this.menuStepCounter = menuStepCounter;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic return is cast to FragmentHomeBinding at this call. With attachToRoot false,
        // root only supplies layout parameters and may be null.
        return DataBindingUtil.inflate(inflater, LayoutResources.fragment_home, root, attachToRoot);
    }
}
