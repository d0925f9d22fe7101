/*
 * The concrete binding for the main activity layout. The static id table maps view ids to slots,
 * mapBindings fills a five-slot array from the root, and the constructor casts those slots into
 * the base fields. Nothing is bound, so mDirtyFlags only records whether a rebind pass is pending.
 */
package app.databinding.layouts;

import app.billing.IdResources;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public  final class ActivityMainBindingImpl extends ActivityMainBinding  {
    /** MAIN_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray MAIN_VIEW_IDS;
    static {
        // Filled once at class initialization and shared by every instance.
        MAIN_VIEW_IDS = new SparseIntArray();
        // Values are slots in the bindings array; slot 0 is not mapped and is cast to
        // ConstraintLayout in the constructor.
        MAIN_VIEW_IDS.put(IdResources.toolbar, 1);
        MAIN_VIEW_IDS.put(IdResources.nav_host_fragment_content_main, 2);
        MAIN_VIEW_IDS.put(IdResources.horizontal_guideline_bottom, 3);
        MAIN_VIEW_IDS.put(IdResources.ad_view_container, 4);
    }

    /**
     * Every access shown here is guarded by this binding's own monitor.
     */
    public long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(View root) {
        // 5 is the highest mapped slot (4) plus one, so slots 0 to 4 exist.
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, MAIN_VIEW_IDS));
    }

    private ActivityMainBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order.
        super(root, (FrameLayout) bindings[4],
                (Guideline) bindings[3],
                (MaterialToolbar) bindings[1] );

        ((ConstraintLayout) bindings[0]).setTag(null);

        // Tags the root view with this binding so the binding can be found from the view.
        setRootTag(root);


        synchronized(this) {
            // The -1 field initializer runs after super returns and is overwritten here; one
            // pending bit stays until executeBindings clears it.
            this.mDirtyFlags = 0x1L;

        }
        // Schedules a binding pass, which ends in executeBindings resetting the flag to 0.
        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Example: the value is 1 after construction or invalidateAll, giving true, and 0
            // after executeBindings, giving false.
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // Nothing is observed, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {

        synchronized(this) {
            // Nothing is bound, so a pass only clears the pending bit.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks the one pending bit again before asking for a new pass.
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
