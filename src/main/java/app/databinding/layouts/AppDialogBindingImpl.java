/*
 * Binds the dialog layout, which has no variables and no observed values. mapBindings fills a
 * nine-slot view array from the root using DIALOG_VIEW_IDS, and the constructor hands six of those
 * slots to the base fields. Only dirty bit 0x1 is used. The constructor and invalidateAll set it
 * and call requestRebind, and executeBindings only clears it, so hasPendingBindings is true from a
 * request until the next pass.
 */
package app.databinding.layouts;

import app.billing.IdResources;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public  final class AppDialogBindingImpl extends AppDialogBinding  {
    /** DIALOG_VIEW_IDS는 루트 레이아웃 안에 들어 있는 view 들의 id와 인덱스를 뜻함 */
    public static final SparseIntArray DIALOG_VIEW_IDS;
    static {
        DIALOG_VIEW_IDS = new SparseIntArray();
        DIALOG_VIEW_IDS.put(IdResources.titleLayout, 1);
        DIALOG_VIEW_IDS.put(IdResources.iconImageView, 2);
        DIALOG_VIEW_IDS.put(IdResources.titleTextView, 3);
        DIALOG_VIEW_IDS.put(IdResources.descriptionTextView, 4);
        DIALOG_VIEW_IDS.put(IdResources.appImageView, 5);
        DIALOG_VIEW_IDS.put(IdResources.buttonLayout, 6);
        DIALOG_VIEW_IDS.put(IdResources.negativeButton, 7);
        DIALOG_VIEW_IDS.put(IdResources.positiveButton, 8);
    }

    /**
     * Starts at -1 only until the constructor overwrites it with 0x1.
     */
    public long mDirtyFlags = -1L;

    public AppDialogBindingImpl(View root) {
        // Index 0 is the root and 1 to 8 come from the id map; titleLayout (1) and buttonLayout
        // (6) are found but get no field.
        this(root, ViewDataBinding.mapBindings(null, root, 9, null, DIALOG_VIEW_IDS));
    }

    private AppDialogBindingImpl(View root, Object[] bindings) {
        super(root, (AppCompatImageView) bindings[5],
                (MaterialTextView) bindings[4],
                (AppCompatImageView) bindings[2],
                (Button) bindings[7],
                (Button) bindings[8],
                (MaterialTextView) bindings[3]

        );

        ((NestedScrollView) bindings[0]).setTag(null);

        setRootTag(root);


        synchronized(this) {
            this.mDirtyFlags = 0x1L;

        }
        requestRebind();
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;

        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId){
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
            // Same single bit as the constructor sets.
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
