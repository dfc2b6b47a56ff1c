/*
 * Concrete binding for fragment_benefit, with no variables or expressions to evaluate. A static
 * table maps view IDs to slots, mapBindings fills a five-slot array from the root, and the
 * constructor hands the slots to the parent's fields. Dirty flags only track whether a rebind is
 * pending: invalidateAll sets a bit and requests a rebind, and executeBindings clears it.
 */
package com.brivetia.agent.feature.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import unnamed.ViewIds3;

public class FragmentBenefitBindingImpl extends FragmentBenefitBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        sIncludes = null;

        // Slot 0 holds the root, so these IDs use slots 1 to 4; that is why mapBindings is asked
        // for 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds3.vipBg, 1);
        sViewsWithIds.put(ViewIds3.ivClose, 2);
        sViewsWithIds.put(ViewIds3.tvTitle, 3);
        sViewsWithIds.put(ViewIds3.info, 4);
    }

    public FragmentBenefitBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentBenefitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order (info, ivClose, tvTitle, vipBg), hence
        // indexes 4, 2, 3, 1 rather than ascending.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag marks it with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts as all ones so the object counts as dirty. The constructor's invalidateAll then
     * narrows it to 0x1, and it stays there until executeBindings zeroes it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
