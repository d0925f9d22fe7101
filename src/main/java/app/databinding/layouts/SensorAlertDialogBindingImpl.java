/*
 * Binds the sensor alert dialog's title to the view model's accuracy LiveData. setViewModel sets
 * bit 0x2 and asks for a rebind, and a change of the observed accuracy sets bit 0x1.
 * executeBindings takes and clears the flags under the lock, then registers the current LiveData
 * in slot 0 so its later changes reach onFieldChange. It then writes the state's text and start
 * icon, or clears both when there is no state.
 */
package app.databinding.layouts;

import app.billing.IdResources;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textview.MaterialTextView;

import keum.daniel25.compass.BR;
import keum.daniel25.compass.CompassState;
import keum.daniel25.compass.CompassViewModel;

/**
 * Binding of sensor_alert_dialog_view: slot 1 (binding_1) shows the magnetometer accuracy of the
 * view model as text with its icon.
 */
public final class SensorAlertDialogBindingImpl extends CompassViewModelBinding {
    /** Views with ids only; slots 2 and 3 are the calibration explanation text and image. */
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(IdResources.sensor_calibration_explanation_text, 2);
        viewsWithIds.put(IdResources.sensor_calibration_explanation_image, 3);
    }

    /** 0x1 accuracy changed, 0x2 view model set, 0x4 everything. */
    public long mDirtyFlags = -1L;

    public SensorAlertDialogBindingImpl(View root, MaterialTextView titleText) {
        super(root, titleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets exactly 0x4 and drops the other bits; the 0x7 mask in executeBindings still
            // catches it.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from the start, since the field begins at -1 (all bits set), until the first
            // executeBindings clears it.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false and leaves the binding unchanged.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object of another type; null passes
            // through.
            setViewModel((CompassViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(CompassViewModel viewModel) {
        // Assigned outside the lock; executeBindings later copies it into a local before reading
        // it.
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 0x2L;
        }
        // Notifies observers that the viewModel property changed, then asks for executeBindings to
        // run.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the accuracy LiveData registered in executeBindings, and BR._all marks a
        // change of its whole value.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing happen in one locked step, so a change marked while the views
            // update sets a fresh bit for the next pass.
            this.mDirtyFlags = 0L;
        }
        // 0x7 covers all three bits; e.g. 0x2 alone after setViewModel passes, and so does the
        // starting -1.
        if ((dirtyFlags & 0x7L) == 0L) {
            return;
        }
        CompassViewModel viewModel = this.mViewModel;
        MutableLiveData<CompassState> accuracy = viewModel != null ? viewModel.accuracy : null;
        // Runs on every pass, also with null, so slot 0 follows the LiveData of the current view
        // model.
        updateLiveDataRegistration(0, accuracy);
        CompassState state = accuracy != null ? accuracy.getValue() : null;
        // A missing view model, a missing LiveData and a LiveData with no value yet all end here,
        // clearing both text and icon.
        if (state == null) {
            this.titleText.setText(null);
            this.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            this.titleText.setText(state.textResId);
            // The icon goes at the start edge and is drawn at its intrinsic size.
            this.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(state.iconRes, 0, 0, 0);
        }
    }
}
