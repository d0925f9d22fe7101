/*
 * Data binding for the home fragment layout, which receives its views already resolved and binds
 * no variables. The only state is mDirtyFlags. invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero. All three lock
 * on the binding itself.
 */
package app.databinding.layouts;

import app.billing.IdResources;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public  final class FragmentHomeBindingImpl extends FragmentHomeBinding  {
    /** NAV_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray NAV_VIEW_IDS;
    static {
        // Keys are view ids and values are slot indexes; looking up an unmapped id gives
        // SparseIntArray's default of 0.
        NAV_VIEW_IDS = new SparseIntArray();
        // Slots 1 to 8; premiumBadge (5) and freeUsesCount (6) are mapped but have no field in the
        // base class.
        NAV_VIEW_IDS.put(IdResources.menu_header_card, 1);
        NAV_VIEW_IDS.put(IdResources.menu_digital_compass, 2);
        NAV_VIEW_IDS.put(IdResources.digital_compass_title, 3);
        NAV_VIEW_IDS.put(IdResources.menu_classic_compass, 4);
        NAV_VIEW_IDS.put(IdResources.premiumBadge, 5);
        NAV_VIEW_IDS.put(IdResources.freeUsesCount, 6);
        NAV_VIEW_IDS.put(IdResources.menu_compass_with_map, 7);
        NAV_VIEW_IDS.put(IdResources.menu_step_counter, 8);
    }

    /**
     * Starts at 0 and no code here sets a bit, so hasPendingBindings returns false unless a bit is
     * set elsewhere.
     */
    public long mDirtyFlags;

    public FragmentHomeBindingImpl(View root, TextView digitalCompassTitle, ConstraintLayout menuHeaderCard, LinearLayout menuDigitalCompass, LinearLayout menuClassicCompass, LinearLayout menuCompassWithMap, LinearLayout menuStepCounter) {
        // Takes views already resolved; the id map is not read in this constructor.
        super(root, digitalCompassTitle, menuHeaderCard, menuDigitalCompass, menuClassicCompass, menuCompassWithMap, menuStepCounter);
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidateAll and the next executeBindings.
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // No observable field is registered here, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {

        synchronized(this) {
            // No view depends on a variable, so a pass only clears the flag; e.g. the 0x1 set by
            // invalidateAll goes back to 0.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs the one bit, so repeated calls leave the same state.
            this.mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is not made while holding this
        // binding's monitor.
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        return false;
    }
}
