/*
 * Keeps the classic compass views in step with the azimuth, direction and location LiveData of a
 * CompassViewModel. mapBindings fills a 17-slot view array, and the constructor hands slots to the
 * base fields and sets the full-refresh bit 0x10. onFieldChange sets one bit per changed LiveData
 * (0x1 azimuth, 0x2 direction, 0x4 location), setViewModel ORs in 0x8, and invalidateAll resets
 * the flags to 0x10. executeBindings takes and clears the flags under the lock, then reads and
 * writes only the values whose mask hits.
 */
package app.databinding.layouts;

import keum.daniel25.compass.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.billing.IdResources;
import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.CompassViewModel;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.view.ClassicCompassView;

public  final class ClassicCompassFragmentBindingImpl extends ClassicCompassFragmentBinding  {
    /** CLASSIC_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray CLASSIC_VIEW_IDS;
    static {
        CLASSIC_VIEW_IDS = new SparseIntArray();
        // Slots 1 to 3 are not mapped; they hold compassView, coordinatesText and addressText,
        // the views whose tags are cleared in the constructor.
        CLASSIC_VIEW_IDS.put(IdResources.weather_container, 4);
        CLASSIC_VIEW_IDS.put(IdResources.temperature_text, 5);
        CLASSIC_VIEW_IDS.put(IdResources.altitude_text, 6);
        CLASSIC_VIEW_IDS.put(IdResources.pressure_text, 7);
        CLASSIC_VIEW_IDS.put(IdResources.userGuideButton, 8);
        CLASSIC_VIEW_IDS.put(IdResources.mapButton, 9);
        CLASSIC_VIEW_IDS.put(IdResources.location_container, 10);
        CLASSIC_VIEW_IDS.put(IdResources.sunrise_layout, 11);
        CLASSIC_VIEW_IDS.put(IdResources.sunriseIcon, 12);
        CLASSIC_VIEW_IDS.put(IdResources.sunriseTextView, 13);
        CLASSIC_VIEW_IDS.put(IdResources.sunset_layout, 14);
        CLASSIC_VIEW_IDS.put(IdResources.sunsetIcon, 15);
        CLASSIC_VIEW_IDS.put(IdResources.sunsetTextView, 16);
    }

    /**
     * Bits: 0x1 azimuth, 0x2 direction, 0x4 location, 0x8 view model, 0x10 full refresh; the
     * initial -1 is overwritten in the constructor.
     */
    public long mDirtyFlags = -1L;

    public ClassicCompassFragmentBindingImpl(View root) {
        // Index 0 is the root and 4 to 16 come from CLASSIC_VIEW_IDS; slots 10, 12, 13, 15 and 16
        // are found but get no field.
        this(root, ViewDataBinding.mapBindings(null, root, 17, null, CLASSIC_VIEW_IDS));
    }

    private ClassicCompassFragmentBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base parameter order: addressText is slot 3, compassView slot 1,
        // coordinatesText slot 2, weatherContainer slot 4.
        super(root,
          (MaterialTextView) bindings[3],
          (MaterialTextView) bindings[6]
        , (ClassicCompassView) bindings[1]

         ,
        (MaterialTextView) bindings[2]

        ,
        (ImageButton) bindings[9],
        (MaterialTextView) bindings[7]
        ,
        (LinearLayout) bindings[11]
        ,(LinearLayout) bindings[14]
        ,
        (MaterialTextView) bindings[5]
        ,(ImageButton) bindings[8]
        ,
        (ConstraintLayout) bindings[4]);

        // Tags on the three bound views and the root are cleared before setRootTag stores this
        // binding on the root view.
        this.addressText.setTag(null);
        this.compassView.setTag(null);
        this.coordinatesText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);

        setRootTag(root);


        synchronized(this) {
            // 0x10 is in every mask of executeBindings, so the first pass registers all three
            // LiveData and writes all three views.
            this.mDirtyFlags = 0x10L;

        }
        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the initial 0x10.
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // These ids must match the updateLiveDataRegistration calls in executeBindings: 0 azimuth,
        // 1 direction, 2 location. Any other id returns false.
        switch (localFieldId) {
        case 0 :
            {
                return this.onChangeAzimuth((MutableLiveData) object, fieldId);
        }
        case 1 :
            {
                return this.onChangeDirection((MutableLiveData) object, fieldId);
        }
        case 2 :
            {
                return this.onChangeLocation((MutableLiveData) object, fieldId);
        }
        }
        return false;
    }

    // Each observed value marks its own dirty bit; field id 0 means any property changed.
    private boolean onChangeAzimuth(MutableLiveData LiveData, int fieldId) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }

    private boolean onChangeDirection(MutableLiveData LiveData, int fieldId) {
            // Bit 0x2 hits only masks 0x1f and 0x1a, so only addressText is rewritten.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }

    private boolean onChangeLocation(MutableLiveData LiveData, int fieldId) {
            // Bit 0x4 hits only masks 0x1f and 0x1c, so only coordinatesText is rewritten.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }

    /**
     * Copying and zeroing the flags in one locked step means a change that arrives mid-pass sets a
     * fresh bit for the next pass instead of being lost. Example: flags 0x1 hit only 0x1f and
     * 0x19, so just the compass azimuth is set; flags 0x8 after a new view model hit every mask
     * and rebind all three views.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String directionValue = null;
        String coordinates = null;
        float azimuthFloat = 0;

        double longitude = 0.0;
        double latitude = 0.0;
        Location locationValue = null;

        synchronized(this) {
              dirtyFlags = this.mDirtyFlags;
              this.mDirtyFlags = 0L;
        }
        CompassViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x1fL) != 0L) {
            MutableLiveData azimuth = null;
            MutableLiveData locationData = null;
            MutableLiveData direction = null;
            Azimuth azimuthValue = null;
            // 0x19 is azimuth 0x1, view model 0x8 and full refresh 0x10.
            if ((dirtyFlags & 0x19L) != 0L) {
                if (viewModel != null) {
                    azimuth = viewModel.azimuth;
                }
                // Called even when azimuth is null, with the same id 0 that onFieldChange maps to
                // onChangeAzimuth.
                updateLiveDataRegistration(0, azimuth);

                if (azimuth != null) {
                    azimuthValue = (Azimuth) azimuth.getValue();
                }


                // A null model, LiveData or value leaves azimuthFloat at 0, which is still passed
                // to setAzimuth.
                if (azimuthValue != null) {

                    azimuthFloat = azimuthValue.degrees;
                }

            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                if (viewModel != null) {
                    direction = viewModel.direction;
                }
                // Id 1 matches the direction case in onFieldChange; a null model passes null here.
                updateLiveDataRegistration(1, direction);

                // A missing direction leaves directionValue null, and null is passed on to
                // setText.
                if (direction != null) {

                    directionValue = (String) direction.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                if (viewModel != null) {
                    locationData = viewModel.location;
                }
                updateLiveDataRegistration(2, locationData);

                if (locationData != null) {

                    locationValue = (Location) locationData.getValue();
                }
                // Without a location both coordinates stay 0.0, so the text becomes "0.000000,
                // 0.000000".
                if (locationValue != null) {
                    latitude = locationValue.getLatitude();
                    longitude = locationValue.getLongitude();
                }

                // Six decimals each; String.format uses the default locale, so the decimal
                // separator follows it.
                coordinates = String.format("%.6f, %.6f", latitude, longitude);
            }
        }
        // Each view is written under the same mask that computed its value, after all values are
        // read; directionValue goes to addressText.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, directionValue);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.compassView.setAzimuth(azimuthFloat);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(this.coordinatesText, coordinates);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; 0x10 alone still hits every mask and refreshes
            // all three views.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; any other id returns false, and an object that is not a
        // CompassViewModel fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CompassViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CompassViewModel viewModel) {
        // The model is stored before 0x8 is set, so the pass that requestRebind leads to reads the
        // new model and re-registers its LiveData under ids 0 to 2.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
