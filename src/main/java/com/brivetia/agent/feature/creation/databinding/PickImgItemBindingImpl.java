/*
 * Binding for pick_img_item with no variables and one mapped view, the root. Construction maps the
 * root, clears its layout tag, registers the binding on it and requests a pass. setVariable
 * returns false for every id, and executeBindings only resets mDirtyFlags, so hasPendingBindings
 * reads false afterwards.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.R;

/** The layout has no expressions: this binding keeps the view references, and its bind pass writes nothing. */
public class PickImgItemBindingImpl extends PickImgItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final View mboundView0;

    public PickImgItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot: with sViewsWithIds empty, index 0 holds the root and nothing else is
        // looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    private PickImgItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough, since the only pending work is the empty pass itself.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
