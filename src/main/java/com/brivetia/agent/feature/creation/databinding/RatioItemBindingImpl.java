/*
 * Keeps one dirty bit per pushed value: bg 0x1, icon 0x2, label 0x4, enable 0x8. A setter, called
 * directly or through setVariable, stores the value, sets its bit, notifies the change and
 * requests a rebind. executeBindings then takes and clears the bits under the lock and updates
 * only the views whose bits were set.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingVariableIds;
import unnamed.R;

/** Writes the pushed background, icon, label and enabled state onto the ratio button. */
public class RatioItemBindingImpl extends RatioItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to binding slots 1 to 3, and the constructor casts those slots in the same
        // order; slot 0 is the root.
        sViewsWithIds.put(R.id.clRoot, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvLabel, 3);
    }
    @NonNull
    private final View mboundView0;
    private long mDirtyFlags = -1L;

    public RatioItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private RatioItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // All four bits are set, so the first pass writes every value, nulls included.
            mDirtyFlags = 0xfL;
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
        // Unknown ids return false, which tells a caller that this layout has no such variable.
        if (BindingVariableIds.bg == variableId) {
            setBg((Drawable) variable);
        } else if (BindingVariableIds.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BindingVariableIds.label == variableId) {
            setLabel((String) variable);
        } else if (BindingVariableIds.enable == variableId) {
            setEnable((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBg(@Nullable Drawable bg) {
        this.mBg = bg;
        markDirty(0x1L, BindingVariableIds.bg);
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        this.mIcon = icon;
        markDirty(0x2L, BindingVariableIds.icon);
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        markDirty(0x4L, BindingVariableIds.label);
    }

    @Override
    public void setEnable(@Nullable Boolean enable) {
        this.mEnable = enable;
        markDirty(0x8L, BindingVariableIds.enable);
    }

    /**
     * The bit is set under the same lock executeBindings uses, so a setter racing a pass either
     * lands before the snapshot or stays set for the next pass.
     */
    private void markDirty(long flag, int brId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(brId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing in one block means a value set while the views are being written
            // keeps its bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, setLabel then setIcon before a pass leave 0x6, so only the icon and text
        // are rewritten and the background and enabled state stay as they were.
        if ((dirtyFlags & 0x1L) != 0) {
            clRoot.setBackground(mBg);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ivIcon.setImageDrawable(mIcon);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            tvLabel.setText(mLabel);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // A null enable counts as enabled; a disabled item is dimmed and takes no taps.
            boolean enabled = mEnable == null || mEnable;
            clRoot.setAlpha(enabled ? 1.0f : 0.6f);
            clRoot.setClickable(enabled);
        }
    }
}
