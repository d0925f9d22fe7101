/*
 * Binds the step counter layout, which has no variables and no observed values. The constructor
 * receives the views ready-made and sets no dirty bits. invalidateAll sets the single bit 0x1 and
 * requests a rebind, and executeBindings only clears it, so hasPendingBindings is true from
 * invalidateAll until the next pass.
 */
package app.databinding.layouts;

import app.billing.IdResources;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public  final class StepCounterFragmentBindingImpl extends StepCounterFragmentBinding  {
    /** STEP_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray STEP_VIEW_IDS;
    static {
        STEP_VIEW_IDS = new SparseIntArray();
        // Slots 1 to 14; walkIcon, calorieAndDistance, calorie_image, calorieText, distance_image,
        // stepText and stepCounterNote have no field in the base class.
        STEP_VIEW_IDS.put(IdResources.walkIcon, 1);
        STEP_VIEW_IDS.put(IdResources.stepCounter, 2);
        STEP_VIEW_IDS.put(IdResources.stepText, 3);
        STEP_VIEW_IDS.put(IdResources.calorieAndDistance, 4);
        STEP_VIEW_IDS.put(IdResources.calorie_image, 5);
        STEP_VIEW_IDS.put(IdResources.calorieCounter, 6);
        STEP_VIEW_IDS.put(IdResources.calorieText, 7);
        STEP_VIEW_IDS.put(IdResources.distance_image, 8);
        STEP_VIEW_IDS.put(IdResources.distanceCounter, 9);
        STEP_VIEW_IDS.put(IdResources.distanceUnitText, 10);
        STEP_VIEW_IDS.put(IdResources.startStopButton, 11);
        STEP_VIEW_IDS.put(IdResources.userGuideButton, 12);
        STEP_VIEW_IDS.put(IdResources.historyButton, 13);
        STEP_VIEW_IDS.put(IdResources.stepCounterNote, 14);
    }

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll runs.
     */
    public long mDirtyFlags;

    public StepCounterFragmentBindingImpl(View root, TextView calorieCounter, TextView distanceCounter, TextView distanceUnitText, ImageButton historyButton, Button startStopButton, TextView stepCounter, ImageButton userGuideButton) {
        // Views are stored as given; this constructor clears no tags, sets no root tag and
        // requests no rebind.
        super(root, calorieCounter, distanceCounter, distanceUnitText, historyButton, startStopButton, stepCounter, userGuideButton);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // No observed fields exist, so every change report is declined.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is written to any view; clearing the flags is the whole pass.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with the one bit this binding uses.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
