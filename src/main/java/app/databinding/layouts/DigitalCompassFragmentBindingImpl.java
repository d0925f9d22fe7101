/*
 * Keeps the digital compass views in step with the azimuth, direction, location and night-mode
 * LiveData of a CompassViewModel. The constructor receives the views ready-made and sets no dirty
 * bits. onFieldChange sets one bit per changed LiveData (0x1 azimuth, 0x2 direction, 0x4 location,
 * 0x8 night mode), setViewModel ORs in 0x10, and invalidateAll resets the flags to 0x20.
 * executeBindings takes and clears the flags under the lock, then reads and writes only the values
 * whose mask hits.
 */
package app.databinding.layouts;

import keum.daniel25.compass.BR;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.billing.IdResources;
import keum.daniel25.compass.Azimuth;
import keum.daniel25.compass.NightMode;
import keum.daniel25.compass.CompassViewModel;

import android.location.Location;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.view.DigitalCompassView;

public  final class DigitalCompassFragmentBindingImpl extends DigitalCompassFragmentBinding  {
    /** DIGITAL_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray DIGITAL_VIEW_IDS;
    static {
        // Indices 4 to 16, the same ids and slots as the classic layout's map.
        DIGITAL_VIEW_IDS = new SparseIntArray();
        DIGITAL_VIEW_IDS.put(IdResources.weather_container, 4);
        DIGITAL_VIEW_IDS.put(IdResources.temperature_text, 5);
        DIGITAL_VIEW_IDS.put(IdResources.altitude_text, 6);
        DIGITAL_VIEW_IDS.put(IdResources.pressure_text, 7);
        DIGITAL_VIEW_IDS.put(IdResources.userGuideButton, 8);
        DIGITAL_VIEW_IDS.put(IdResources.mapButton, 9);
        DIGITAL_VIEW_IDS.put(IdResources.location_container, 10);
        DIGITAL_VIEW_IDS.put(IdResources.sunrise_layout, 11);
        DIGITAL_VIEW_IDS.put(IdResources.sunriseIcon, 12);
        DIGITAL_VIEW_IDS.put(IdResources.sunriseTextView, 13);
        DIGITAL_VIEW_IDS.put(IdResources.sunset_layout, 14);
        DIGITAL_VIEW_IDS.put(IdResources.sunsetIcon, 15);
        DIGITAL_VIEW_IDS.put(IdResources.sunsetTextView, 16);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until setViewModel, a LiveData change or
     * invalidateAll sets a bit. Bits: 0x1 azimuth, 0x2 direction, 0x4 location, 0x8 night mode,
     * 0x10 view model, 0x20 full refresh.
     */
    public long mDirtyFlags;

    public DigitalCompassFragmentBindingImpl(View root, MaterialTextView addressText, MaterialTextView altitudeText, DigitalCompassView compassView, MaterialTextView coordinatesText, ImageButton mapButton, MaterialTextView pressureText, LinearLayout sunriseLayout, LinearLayout sunsetLayout, MaterialTextView temperatureText, ImageButton userGuideButton, ConstraintLayout weatherContainer) {
        // Views are stored as given; this constructor clears no tags, sets no root tag and
        // requests no rebind.
        super(root, addressText, altitudeText, compassView, coordinatesText, mapButton, pressureText, sunriseLayout, sunsetLayout, temperatureText, userGuideButton, weatherContainer);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // These ids must match the updateLiveDataRegistration calls in executeBindings: 0 azimuth,
        // 1 direction, 2 location, 3 night mode.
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
        case 3 :
            {
                return this.onChangeNightMode((MutableLiveData) object, fieldId);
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
            // Bit 0x2 hits only masks 0x3f and 0x32, so only addressText is rewritten.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }

    private boolean onChangeLocation(MutableLiveData LiveData, int fieldId) {
            // Bit 0x4 hits only masks 0x3f and 0x34, so only coordinatesText is rewritten.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }

    private boolean onChangeNightMode(MutableLiveData LiveData, int fieldId) {
            // Bit 0x8 hits only masks 0x3f and 0x38, so only setNightMode is called.
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }

    /**
     * Copying and zeroing the flags in one locked step means a change that arrives mid-pass sets a
     * fresh bit for the next pass. Example: flags 0x8 hit only 0x3f and 0x38, so just the night
     * mode is pushed; flags 0x10 after a new view model hit every mask and rebind all four values.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String directionValue = null;
        String coordinates = null;
        float azimuthFloat = 0;
        NightMode nightModeValue = null;

        double longitude = 0.0;
        double latitude = 0.0;
        Location locationValue = null;

        synchronized(this) {
              dirtyFlags = this.mDirtyFlags;
              this.mDirtyFlags = 0L;
        }
        CompassViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 0x3fL) != 0L) {
            MutableLiveData azimuth = null;
            MutableLiveData nightMode = null;
            MutableLiveData locationData = null;
            MutableLiveData direction = null;
            Azimuth azimuthValue = null;
            // 0x31 is azimuth 0x1, view model 0x10 and full refresh 0x20.
            if ((dirtyFlags & 0x31L) != 0L) {
                if (viewModel != null) {
                    azimuth = viewModel.azimuth;
                }
                // Called even when azimuth is null, with the same id that onFieldChange maps to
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
            if ((dirtyFlags & 0x32L) != 0L) {
                if (viewModel != null) {
                    direction = viewModel.direction;
                }
                updateLiveDataRegistration(1, direction);

                if (direction != null) {

                    directionValue = (String) direction.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                if (viewModel != null) {
                    locationData = viewModel.location;
                }
                // Id 2 matches the location case in onFieldChange.
                updateLiveDataRegistration(2, locationData);

                if (locationData != null) {

                    locationValue = (Location) locationData.getValue();
                }
                // Without a location both coordinates stay 0.0, so the text becomes "0.000000,
                // 0.000000"; String.format uses the default locale for the separator.
                if (locationValue != null) {
                    latitude = locationValue.getLatitude();
                    longitude = locationValue.getLongitude();
                }

                coordinates = String.format("%.6f, %.6f", latitude, longitude);
            }
            if ((dirtyFlags & 0x38L) != 0L) {
                if (viewModel != null) {
                    nightMode = viewModel.nightMode;
                }
                // Id 3 matches onChangeNightMode; a missing model, LiveData or value leaves
                // nightModeValue null, and null is passed to setNightMode.
                updateLiveDataRegistration(3, nightMode);

                if (nightMode != null) {

                    nightModeValue = (NightMode) nightMode.getValue();
                }

            }
        }
        // Each view is written under the same mask that computed its value; night mode is applied
        // to the compass view before its azimuth.
        if ((dirtyFlags & 0x32L) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, directionValue);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            this.compassView.setNightMode(nightModeValue);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            this.compassView.setAzimuth(azimuthFloat);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            TextViewBindingAdapter.setText(this.coordinatesText, coordinates);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; 0x20 alone hits every mask and refreshes all
            // four values.
            this.mDirtyFlags = 0x20L;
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
        // The model is stored before 0x10 is set, so the next pass reads it and re-registers its
        // LiveData under ids 0 to 3.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
}
