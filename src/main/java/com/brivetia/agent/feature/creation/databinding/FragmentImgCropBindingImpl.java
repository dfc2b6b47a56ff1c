/*
 * Keeps the crop page's views in step with ImgCropVM by observing four of its LiveData fields:
 * current image index, both picked images and crop ratio. setVm and onFieldChange only set bits in
 * mDirtyFlags and request a rebind; executeBindings then takes and clears those bits, re-registers
 * the LiveData, reads their values and rewrites every derived visibility and background at once.
 * Icons and labels of the six ratio items are written only on a full invalidation. The two
 * add-button includes and six ratio-item includes are child bindings: invalidation, pending
 * checks, lifecycle owner and each bind pass are forwarded to all eight.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.canhub.cropper.CropImageView;
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.ImgCropVM;
import com.brivetia.agent.feature.creation.ui.imgcrop.PickImage;
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio;

import unnamed.BindingVariableIds;
import unnamed.IconResIds;
import unnamed.LayoutIds6;
import unnamed.R;
import unnamed.ResIds;

/**
 * Binds ImgCropVM to the two-slot crop page: currentImage picks which crop view shows and which
 * thumbnail is checked, an empty slot shows its add button, and cropRatioLiveData checks one of
 * the six ratio items.
 */
public class FragmentImgCropBindingImpl extends FragmentImgCropBinding {

    /**
     * Describes which tagged slots hold included layouts, so mapBindings can create their child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots for views that carry no binding tag; a view is found by id only if it
     * appears here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 are the tagged views (binding_1..binding_5); the includes inside slots 3, 4
        // and 5 take slots 6 to 13; views with ids only take slots 14 to 37.
        sIncludes = new ViewDataBinding.IncludedLayouts(38);
        // The include inside tagged slot 3 gets its binding in slot 6, and the one in slot 4 gets
        // slot 7.
        sIncludes.setIncludes(3, new String[] {"pick_img1_add_item"}, new int[] {6},
            new int[] {LayoutIds6.pick_img1_add_item});
        sIncludes.setIncludes(4, new String[] {"pick_img1_add_item"}, new int[] {7},
            new int[] {LayoutIds6.pick_img1_add_item});
        // Tagged slot 5 is the LinearLayout holding six ratio_item includes, whose bindings fill
        // slots 8 to 13 in layout order.
        sIncludes.setIncludes(5,
            new String[] {"ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item"},
            new int[] {8, 9, 10, 11, 12, 13},
            new int[] {LayoutIds6.ratio_item, LayoutIds6.ratio_item, LayoutIds6.ratio_item,
                LayoutIds6.ratio_item, LayoutIds6.ratio_item, LayoutIds6.ratio_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCancel, 14);
        sViewsWithIds.put(R.id.btnConfirm, 15);
        sViewsWithIds.put(R.id.cardImg0, 16);
        sViewsWithIds.put(R.id.cardImg1, 17);
        sViewsWithIds.put(R.id.clOptions, 18);
        sViewsWithIds.put(R.id.clReset, 19);
        sViewsWithIds.put(R.id.clRoot0, 20);
        sViewsWithIds.put(R.id.clRoot1, 21);
        sViewsWithIds.put(R.id.clRotate, 22);
        sViewsWithIds.put(R.id.flCrop, 23);
        sViewsWithIds.put(R.id.hsvRatio, 24);
        sViewsWithIds.put(R.id.ivImg0, 25);
        sViewsWithIds.put(R.id.ivImg1, 26);
        sViewsWithIds.put(R.id.ivImgSwitch, 27);
        sViewsWithIds.put(R.id.ivPickImage, 28);
        sViewsWithIds.put(R.id.ivReset, 29);
        sViewsWithIds.put(R.id.ivRotate, 30);
        sViewsWithIds.put(R.id.motionLayout, 31);
        sViewsWithIds.put(R.id.tvFirst, 32);
        sViewsWithIds.put(R.id.tvLast, 33);
        sViewsWithIds.put(R.id.tvReset, 34);
        sViewsWithIds.put(R.id.tvRotate, 35);
        sViewsWithIds.put(R.id.tvSubTitle, 36);
        sViewsWithIds.put(R.id.tvTitle, 37);
    }
    /**
     * Slot 0, the layout's root view.
     */
    @NonNull
    private final View mboundView0;
    /**
     * Slot 5, the container of the six ratio items; kept so its binding tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView5;
    // Bits 0x1..0x8: the four LiveData fields; 0x10: vm; 0x20: first pass (icons and labels).
    private long mDirtyFlags = -1L;

    /**
     * Walks the view tree once into a 38-entry array (slot 0 plus slots 1 to 37), then hands it to
     * the private constructor.
     */
    public FragmentImgCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentImgCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four LiveData observed through
        // updateLiveDataRegistration; every other argument is a slot cast to the view or binding
        // type the base class expects.
        super(bindingComponent, root, 4
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[15]
            , (CardView) bindings[16]
            , (CardView) bindings[17]
            , (PickImg1AddItemBinding) bindings[6]
            , (PickImg1AddItemBinding) bindings[7]
            , (ConstraintLayout) bindings[18]
            , (ConstraintLayout) bindings[19]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[22]
            , (CropImageView) bindings[1]
            , (CropImageView) bindings[2]
            , (FrameLayout) bindings[23]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[4]
            , (HorizontalScrollView) bindings[24]
            , (AppCompatImageView) bindings[25]
            , (AppCompatImageView) bindings[26]
            , (AppCompatImageView) bindings[27]
            , (AppCompatImageView) bindings[28]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[30]
            , (MotionLayout) bindings[31]
            , (RatioItemBinding) bindings[13]
            , (RatioItemBinding) bindings[9]
            , (RatioItemBinding) bindings[12]
            , (RatioItemBinding) bindings[11]
            , (RatioItemBinding) bindings[10]
            , (RatioItemBinding) bindings[8]
            , (AppCompatTextView) bindings[32]
            , (AppCompatTextView) bindings[33]
            , (AppCompatTextView) bindings[34]
            , (AppCompatTextView) bindings[35]
            , (AppCompatTextView) bindings[36]
            , (AppCompatTextView) bindings[37]
            );
        // Views found by their binding tags get those tags cleared once they are held in fields.
        this.cropImageView0.setTag(null);
        this.cropImageView1.setTag(null);
        this.flRoot0.setTag(null);
        this.flRoot1.setTag(null);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Registers each include as a contained binding so a rebind requested by any of them is
        // run as part of this binding's pass.
        setContainedBinding(this.clAdd0);
        setContainedBinding(this.clAdd1);
        setContainedBinding(this.rFree);
        setContainedBinding(this.r169);
        setContainedBinding(this.r916);
        setContainedBinding(this.r43);
        setContainedBinding(this.r34);
        setContainedBinding(this.r11);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Setting every bit here makes the first pass write all values, including icons and
        // labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3f sets all six bits: the four LiveData bits, the vm bit and the first-pass bit.
            mDirtyFlags = 0x3fL;
        }
        clAdd0.invalidateAll();
        clAdd1.invalidateAll();
        rFree.invalidateAll();
        r169.invalidateAll();
        r916.invalidateAll();
        r43.invalidateAll();
        r34.invalidateAll();
        r11.invalidateAll();
        // Schedules executeBindings rather than running it now, so several changes in a row share
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked first; only when they are clear are the eight child
            // bindings asked.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return clAdd0.hasPendingBindings() || clAdd1.hasPendingBindings() || rFree.hasPendingBindings()
            || r169.hasPendingBindings() || r916.hasPendingBindings() || r43.hasPendingBindings()
            || r34.hasPendingBindings() || r11.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the vm variable is accepted; false tells the caller any other id is not handled
        // here.
        if (BindingVariableIds.vm == variableId) {
            setVm((ImgCropVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable ImgCropVM vm) {
        // The new vm is stored first, then the vm bit is set under the lock so the next pass
        // re-registers its LiveData.
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariableIds.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Children observe their own data, so they need the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        clAdd0.setLifecycleOwner(lifecycleOwner);
        clAdd1.setLifecycleOwner(lifecycleOwner);
        rFree.setLifecycleOwner(lifecycleOwner);
        r169.setLifecycleOwner(lifecycleOwner);
        r916.setLifecycleOwner(lifecycleOwner);
        r43.setLifecycleOwner(lifecycleOwner);
        r34.setLifecycleOwner(lifecycleOwner);
        r11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0..3 are the LiveData registered in executeBindings.
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == BindingVariableIds._all) {
            synchronized(this) {
                // Example: a change from the second picked image (local field 2) sets bit 1 << 2 =
                // 0x4.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change arriving during the pass sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImgCropVM vm = mVm;
        Integer current = null;
        PickImage image0 = null;
        PickImage image1 = null;
        CropRatio ratio = null;
        // The mask covers every bit, so any change rewrites all derived state rather than only the
        // parts tied to the changed field.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Index i ties that LiveData to local field i in onFieldChange; registering again
            // after a vm swap moves observation from the old vm's LiveData to the new one, and a
            // null vm drops all four.
            updateLiveDataRegistration(0, vm == null ? null : vm.getCurrentImage());
            updateLiveDataRegistration(1, vm == null ? null : vm.getPickImage0LiveData());
            updateLiveDataRegistration(2, vm == null ? null : vm.getPickImage1LiveData());
            updateLiveDataRegistration(3, vm == null ? null : vm.getCropRatioLiveData());
            if (vm != null) {
                // Values are read straight from the LiveData and may be null before one has been
                // posted; with a null vm all four stay null.
                current = vm.getCurrentImage().getValue();
                image0 = vm.getPickImage0LiveData().getValue();
                image1 = vm.getPickImage1LiveData().getValue();
                ratio = vm.getCropRatioLiveData().getValue();
            }
            // The selected slot's crop view shows; the other stays laid out but hidden.
            boolean firstSelected = current == null || current == 0;
            cropImageView0.setVisibility(firstSelected ? View.VISIBLE : View.INVISIBLE);
            cropImageView1.setVisibility(firstSelected ? View.INVISIBLE : View.VISIBLE);
            clRoot0.setBackground(drawable(firstSelected ? IconResIds.shape_crop_img_checked : IconResIds.shape_crop_img_uncheck));
            clRoot1.setBackground(drawable(firstSelected ? IconResIds.shape_crop_img_uncheck : IconResIds.shape_crop_img_checked));
            // An empty slot shows its add button instead of its thumbnail.
            clRoot0.setVisibility(image0 != null ? View.VISIBLE : View.GONE);
            clAdd0.getRoot().setVisibility(image0 != null ? View.GONE : View.VISIBLE);
            clRoot1.setVisibility(image1 != null ? View.VISIBLE : View.GONE);
            clAdd1.getRoot().setVisibility(image1 != null ? View.GONE : View.VISIBLE);
            // A null ratio counts as FREE, as the page treats it.
            rFree.setBg(ratioBg(ratio == null || ratio == CropRatio.FREE));
            // Exactly one item is checked per pass: R43 checks only r43, and null or FREE checks
            // only rFree.
            r169.setBg(ratioBg(ratio == CropRatio.R169));
            r916.setBg(ratioBg(ratio == CropRatio.R916));
            r43.setBg(ratioBg(ratio == CropRatio.R43));
            r34.setBg(ratioBg(ratio == CropRatio.R34));
            r11.setBg(ratioBg(ratio == CropRatio.R11));
        }
        // Icons and labels come from fixed resources, so they are written only when bit 0x20 is
        // set by the initial flags or invalidateAll, not on each LiveData change.
        if ((dirtyFlags & 0x20L) != 0) {
            rFree.setIcon(drawable(IconResIds.ic_r_free));
            rFree.setLabel(getRoot().getResources().getString(ResIds.c_r_free));
            r169.setIcon(drawable(IconResIds.ic_r_16_9));
            r169.setLabel(getRoot().getResources().getString(ResIds.val_16_9));
            r916.setIcon(drawable(IconResIds.ic_r_9_16));
            r916.setLabel(getRoot().getResources().getString(ResIds.val_9_16));
            r43.setIcon(drawable(IconResIds.ic_r_4_3));
            r43.setLabel(getRoot().getResources().getString(ResIds.val_4_3));
            r34.setIcon(drawable(IconResIds.ic_r_3_4));
            r34.setLabel(getRoot().getResources().getString(ResIds.val_3_4));
            r11.setIcon(drawable(IconResIds.ic_r_1_1));
            r11.setLabel(getRoot().getResources().getString(ResIds.val_1_1));
        }
        // Children run after this binding has set their background, icon and label, so their pass
        // applies the new values; it runs on every pass, even with no bits of this binding set.
        executeBindingsOn(clAdd0);
        executeBindingsOn(clAdd1);
        executeBindingsOn(rFree);
        executeBindingsOn(r169);
        executeBindingsOn(r916);
        executeBindingsOn(r43);
        executeBindingsOn(r34);
        executeBindingsOn(r11);
    }

    private android.graphics.drawable.Drawable drawable(int id) {
        // AppCompatResources resolves the drawable through the root view's context, which also
        // covers vector drawables on older API levels.
        return AppCompatResources.getDrawable(getRoot().getContext(), id);
    }

    private android.graphics.drawable.Drawable ratioBg(boolean checked) {
        // Picks the checked or unchecked ratio background from one flag, shared by all six ratio
        // items.
        return drawable(checked ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
    }
}
