/*
 * Binds the reference-crop screen layout to a RefCropVM through 26 view slots, six of which are
 * included ratio_item bindings. On each pass it reads three LiveData values from the view model
 * and sets enable state, alpha, visibility and the ratio highlights. Changes arrive through setVm,
 * invalidateAll or LiveData callbacks routed by onFieldChange; each ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the views whose mask matches. The six includes share this binding's lifecycle owner and are
 * invalidated, queried and executed with it, and LiveData changes are observed only once a
 * lifecycle owner is set.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.RefCropVM;
import com.brivetia.agent.feature.creation.ui.imgcrop.constants.CropRatio;
import com.brivetia.agent.feature.model.SubjectElement;

import unnamed.BindingVariableIds;
import unnamed.IconResIds;
import unnamed.LayoutIds6;
import unnamed.ResIds;
import unnamed.ViewIds;

/**
 * Dirty bits: 0x1 rFree, 0x2 actionEnableLiveData, 0x4 r43, 0x8 r11, 0x10 r169, 0x20
 * subjectLiveData, 0x40 cropRatioLiveData, 0x80 r34, 0x100 r916, 0x200 vm, 0x400 full
 * invalidation. executeBindings tests the masks 0x602 (enable), 0x620 (subject), 0x640 (ratio) and
 * 0x400 (icons and labels), and each mask also contains 0x200 and 0x400.
 */
public class FragmentRefCropBindingImpl extends FragmentRefCropBinding {

    /**
     * Slot 5, the LinearLayout, holds six ratio_item includes that mapBindings places in slots 8
     * to 13. The 26 given here must match the slot count passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(26);
        sIncludes.setIncludes(5,
            new String[] {"ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item", "ratio_item"},
            new int[] {8, 9, 10, 11, 12, 13},
            new int[] {LayoutIds6.ratio_item,
                LayoutIds6.ratio_item, LayoutIds6.ratio_item,
                LayoutIds6.ratio_item, LayoutIds6.ratio_item,
                LayoutIds6.ratio_item});
        // Views found by id rather than by binding tag land in slots 14 to 25. Slots 0 to 7 are
        // the tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.tvTitle, 14);
        sViewsWithIds.put(ViewIds.tvSubTitle, 15);
        sViewsWithIds.put(ViewIds.clOptions, 16);
        sViewsWithIds.put(ViewIds.rvImg, 17);
        sViewsWithIds.put(ViewIds.hsvRatio, 18);
        sViewsWithIds.put(ViewIds.ivRotate, 19);
        sViewsWithIds.put(ViewIds.tvRotate, 20);
        sViewsWithIds.put(ViewIds.ivReset, 21);
        sViewsWithIds.put(ViewIds.tvReset, 22);
        sViewsWithIds.put(ViewIds.btnDelete, 23);
        sViewsWithIds.put(ViewIds.btnCancel, 24);
        sViewsWithIds.put(ViewIds.btnConfirm, 25);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The root (slot 0) and the ratio row container (slot 5) are not passed to the base
     * constructor, so they are held in these private fields.
     */
    @NonNull
    private final LinearLayout mboundView5;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root once and fills a 26-slot array using the binding tags, sIncludes
     * and sViewsWithIds. The private constructor only casts those slots.
     */
    public FragmentRefCropBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentRefCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable fields, matching onFieldChange cases 0 to 8. Each
        // slot index cast here must agree with the numbering fixed by the static tables.
        super(bindingComponent, root, 9
            , (AppCompatImageView) bindings[24]
            , (AppCompatImageView) bindings[25]
            , (AppCompatImageView) bindings[23]
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[7]
            , (ConstraintLayout) bindings[6]
            , (CropImageView) bindings[2]
            , (HorizontalScrollView) bindings[18]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[21]
            , (AppCompatImageView) bindings[19]
            , (AppCompatImageView) bindings[3]
            , (RatioItemBinding) bindings[11]
            , (RatioItemBinding) bindings[13]
            , (RatioItemBinding) bindings[10]
            , (RatioItemBinding) bindings[12]
            , (RatioItemBinding) bindings[9]
            , (RatioItemBinding) bindings[8]
            , (RecyclerView) bindings[17]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[14]
            );
        // These eight views were located by their binding tags, and the tags are cleared once the
        // views are stored, so the views no longer carry binding metadata.
        this.clReset.setTag(null);
        this.clRotate.setTag(null);
        this.cropImageView.setTag(null);
        this.ivPickImage.setTag(null);
        this.ivSubject.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // Marks each include as contained in this binding, so rebind requests from an include are
        // routed through this one.
        setContainedBinding(this.r11);
        setContainedBinding(this.r169);
        setContainedBinding(this.r34);
        setContainedBinding(this.r43);
        setContainedBinding(this.r916);
        setContainedBinding(this.rFree);
        this.tvSubjectName.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding(root) can return it.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 is in every mask tested by executeBindings, so
                // the next pass recomputes everything, including the icons and labels, whatever
                // bits were pending.
                mDirtyFlags = 0x400L;
        }
        // Each include is invalidated too, so its own views are rebound when executeBindingsOn
        // runs it at the end of the pass.
        rFree.invalidateAll();
        r916.invalidateAll();
        r34.invalidateAll();
        r11.invalidateAll();
        r43.invalidateAll();
        r169.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding has dirty bits or any include reports pending work. The
        // checks stop at the first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rFree.hasPendingBindings()) {
            return true;
        }
        if (r916.hasPendingBindings()) {
            return true;
        }
        if (r34.hasPendingBindings()) {
            return true;
        }
        if (r11.hasPendingBindings()) {
            return true;
        }
        if (r43.hasPendingBindings()) {
            return true;
        }
        if (r169.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BindingVariableIds.vm is accepted. Any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariableIds.vm == variableId) {
            setVm((RefCropVM) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable RefCropVM Vm) {
        // The field is written outside the lock, and only the flag update is synchronized. Bit
        // 0x200 is in the enable, subject and ratio masks but does not reach the 0x400-only block,
        // so a new vm re-reads and re-registers its LiveData without reloading icons and labels.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies bindings that read this binding's vm property. requestRebind then schedules
        // this binding's own pass.
        notifyPropertyChanged(BindingVariableIds.vm);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData bound in a layout is observed only with a lifecycle owner. Passing the owner to
        // each include lets the includes' own LiveData bindings work too.
        super.setLifecycleOwner(lifecycleOwner);
        rFree.setLifecycleOwner(lifecycleOwner);
        r916.setLifecycleOwner(lifecycleOwner);
        r34.setLifecycleOwner(lifecycleOwner);
        r11.setLifecycleOwner(lifecycleOwner);
        r43.setLifecycleOwner(lifecycleOwner);
        r169.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes observer callbacks by local field id. Ids 1, 5 and 6 are the vm LiveData slots
        // used by updateLiveDataRegistration, and the remaining ids are the six includes; an
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRFree((RatioItemBinding) object, fieldId);
            case 1 :
                return onChangeVmActionEnableLiveData((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeR43((RatioItemBinding) object, fieldId);
            case 3 :
                return onChangeR11((RatioItemBinding) object, fieldId);
            case 4 :
                return onChangeR169((RatioItemBinding) object, fieldId);
            case 5 :
                return onChangeVmSubjectLiveData((MutableLiveData<SubjectElement>) object, fieldId);
            case 6 :
                return onChangeVmCropRatioLiveData((MutableLiveData<CropRatio>) object, fieldId);
            case 7 :
                return onChangeR34((RatioItemBinding) object, fieldId);
            case 8 :
                return onChangeR916((RatioItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BindingVariableIds._all change marks the field dirty. Any other field id returns false, so no rebind
     * is scheduled. The same rule applies to every onChange method below.
     */
    private boolean onChangeRFree(RatioItemBinding RFree, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0x602, so an enable change reruns alpha, clickable and setEnable on the
     * six includes.
     */
    private boolean onChangeVmActionEnableLiveData(MutableLiveData<Boolean> VmActionEnableLiveData, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The include bits 0x1, 0x4, 0x8, 0x10, 0x80 and 0x100 appear in no mask tested by
     * executeBindings. A true result only leads to a pass that ends by running each include's
     * pending bindings.
     */
    private boolean onChangeR43(RatioItemBinding R43, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR11(RatioItemBinding R11, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR169(RatioItemBinding R169, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in mask 0x620 and drives only the three visibility calls.
     */
    private boolean onChangeVmSubjectLiveData(MutableLiveData<SubjectElement> VmSubjectLiveData, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in mask 0x640 and drives only the six ratio backgrounds.
     */
    private boolean onChangeVmCropRatioLiveData(MutableLiveData<CropRatio> VmCropRatioLiveData, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR34(RatioItemBinding R34, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeR916(RatioItemBinding R916, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears mDirtyFlags under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults below hold when vm or a LiveData value is null. With no vm, alpha ends at
        // .6f, clickable is false, the crop view is visible with the subject views gone, and all
        // six backgrounds are unchecked.
        RefCropVM vm = mVm;
        LiveData<Boolean> vmActionEnableLiveData = null;
        Boolean vmActionEnableLiveDataGetValue = null;
        boolean safeUnboxVmActionEnableLiveDataGetValue = false;
        //         is safeUnbox(vm.actionEnableLiveData.value) ? 1f : .6f
        float vmActionEnableLiveDataGetValueEnableFloat06Float10 = 0f;
        LiveData<SubjectElement> vmSubjectLiveData = null;
        SubjectElement vmSubjectLiveDataGetValue = null;
        boolean vmSubjectLiveDataGetValueNull = false;
        //         is vm.subjectLiveData.value == null ? 8 : 0
        int vmSubjectLiveDataVisibilityVmSubjectLiveDataGetValueNull8Int0 = 0;
        //         is vm.subjectLiveData.value == null ? 0 : View.INVISIBLE
        int vmSubjectLiveDataGetValueNullInt0Int4 = 0;
        LiveData<CropRatio> vmCropRatioLiveData = null;
        CropRatio vmCropRatioLiveDataGetValue = null;
        Drawable r11Bg = null;
        Drawable r169Bg = null;
        Drawable r34Bg = null;
        Drawable r43Bg = null;
        Drawable r916Bg = null;
        Drawable rFreeBg = null;

        // Entered only when the vm bit, the invalidateAll bit or one of the three vm LiveData bits
        // is set. Each inner block reads one LiveData.
        if ((dirtyFlags & 0x662L) != 0) {
            if ((dirtyFlags & 0x602L) != 0) {

                if (vm != null) {
                    // read vm.actionEnableLiveData
                    vmActionEnableLiveData = vm.getActionEnableLiveData();
                }
                // Slot 1 now observes this LiveData, or nothing when vm is null, which replaces
                // the observer kept for an earlier vm.
                updateLiveDataRegistration(1, vmActionEnableLiveData);

                // getValue is read only when the LiveData exists, and the value stays null
                // otherwise. safeUnbox below turns null into false, so a missing value disables
                // the controls.
                if (vmActionEnableLiveData != null) {
                    // read vm.actionEnableLiveData.value
                    vmActionEnableLiveDataGetValue = vmActionEnableLiveData.getValue();
                }
                // read safeUnbox(vm.actionEnableLiveData.value)
                safeUnboxVmActionEnableLiveDataGetValue = ViewDataBinding.safeUnbox(vmActionEnableLiveDataGetValue);

                if ((dirtyFlags & 0x602L) != 0) {
                    if (safeUnboxVmActionEnableLiveDataGetValue) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read safeUnbox(vm.actionEnableLiveData.value) ? 1f : .6f
                vmActionEnableLiveDataGetValueEnableFloat06Float10 = ((safeUnboxVmActionEnableLiveDataGetValue) ? (1f) : (.6f));
            }
            // Slot 5 observes subjectLiveData, and the null test on its value decides the
            // visibility pair below.
            if ((dirtyFlags & 0x620L) != 0) {

                    if (vm != null) {
                        // read vm.subjectLiveData
                        vmSubjectLiveData = vm.getSubjectLiveData();
                    }
                    updateLiveDataRegistration(5, vmSubjectLiveData);

                    if (vmSubjectLiveData != null) {
                        // read vm.subjectLiveData.value
                        vmSubjectLiveDataGetValue = vmSubjectLiveData.getValue();
                    }
                    // read vm.subjectLiveData.value == null
                    vmSubjectLiveDataGetValueNull = (vmSubjectLiveDataGetValue) == (null);
                if((dirtyFlags & 0x620L) != 0) {
                    if(vmSubjectLiveDataGetValueNull) {
                            dirtyFlags |= 0x101000L;
                    }
                    else {
                            dirtyFlags |= 0x80800L;
                    }
                }

                    // read vm.subjectLiveData.value == null ? 8 : 0
                    vmSubjectLiveDataVisibilityVmSubjectLiveDataGetValueNull8Int0 = ((vmSubjectLiveDataGetValueNull) ? (8) : (0));
                    // read vm.subjectLiveData.value == null ? 0 : View.INVISIBLE
                    vmSubjectLiveDataGetValueNullInt0Int4 = ((vmSubjectLiveDataGetValueNull) ? (0) : (4));
            }
            // Slot 6 observes cropRatioLiveData. Its value is compared by reference with each
            // CropRatio constant, so a null value makes all six comparisons false.
            if ((dirtyFlags & 0x640L) != 0) {

                        if (vm != null) {
                            // read vm.cropRatioLiveData
                            vmCropRatioLiveData = vm.getCropRatioLiveData();
                        }
                        updateLiveDataRegistration(6, vmCropRatioLiveData);

                        if (vmCropRatioLiveData != null) {
                            // read vm.cropRatioLiveData.value
                            vmCropRatioLiveDataGetValue = vmCropRatioLiveData.getValue();
                        }

                        // read CropRatio.R11 == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioR11 = (CropRatio.R11) == (vmCropRatioLiveDataGetValue);
                        // read CropRatio.R34 == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioR34 = (CropRatio.R34) == (vmCropRatioLiveDataGetValue);
                        // read CropRatio.FREE == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioFREE = (CropRatio.FREE) == (vmCropRatioLiveDataGetValue);
                        // read CropRatio.R169 == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioR169 = (CropRatio.R169) == (vmCropRatioLiveDataGetValue);
                        // read CropRatio.R916 == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioR916 = (CropRatio.R916) == (vmCropRatioLiveDataGetValue);
                        // read CropRatio.R43 == vm.cropRatioLiveData.value
                        boolean vmCropRatioLiveDataGetValueCropRatioR43 = (CropRatio.R43) == (vmCropRatioLiveDataGetValue);
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioR11) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioR34) {
                                dirtyFlags |= 0x1000000L;
                        }
                        else {
                                dirtyFlags |= 0x800000L;
                        }
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioFREE) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioR169) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioR916) {
                                dirtyFlags |= 0x4000000L;
                        }
                        else {
                                dirtyFlags |= 0x2000000L;
                        }
                    }
                    if((dirtyFlags & 0x640L) != 0) {
                        if(vmCropRatioLiveDataGetValueCropRatioR43) {
                                dirtyFlags |= 0x10000000L;
                        }
                        else {
                                dirtyFlags |= 0x8000000L;
                        }
                    }

                        // the selected ratio gets the checked background, all others the unchecked one
                        r11Bg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioR11 ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
                        // Example: a value of CropRatio.R34 gives r34Bg shape_ratio_checked and
                        // gives the other five shape_ratio_uncheck.
                        r34Bg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioR34 ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
                        rFreeBg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioFREE ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
                        r169Bg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioR169 ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
                        r916Bg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioR916 ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
                        r43Bg = AppCompatResources.getDrawable(getRoot().getContext(), vmCropRatioLiveDataGetValueCropRatioR43 ? IconResIds.shape_ratio_checked : IconResIds.shape_ratio_uncheck);
            }
        }
        // Example: an enable value of true gives alpha 1f and clickable true. False or null gives
        // .6f and clickable false, so the three controls stay visible but are dimmed and do not
        // respond to clicks.
        if ((dirtyFlags & 0x602L) != 0) {

            // setAlpha needs API 11, hence the version guard. Clickable is set on any version.
            if (getBuildSdkInt() >= 11) {

                this.clReset.setAlpha(vmActionEnableLiveDataGetValueEnableFloat06Float10);
                this.clRotate.setAlpha(vmActionEnableLiveDataGetValueEnableFloat06Float10);
                this.ivPickImage.setAlpha(vmActionEnableLiveDataGetValueEnableFloat06Float10);
            }
            this.clReset.setClickable(safeUnboxVmActionEnableLiveDataGetValue);
            this.clRotate.setClickable(safeUnboxVmActionEnableLiveDataGetValue);
            this.ivPickImage.setClickable(safeUnboxVmActionEnableLiveDataGetValue);
            // The includes receive the boxed Boolean, which may be null, not the unboxed flag.
            this.r11.setEnable(vmActionEnableLiveDataGetValue);
            this.r169.setEnable(vmActionEnableLiveDataGetValue);
            this.r34.setEnable(vmActionEnableLiveDataGetValue);
            this.r43.setEnable(vmActionEnableLiveDataGetValue);
            this.r916.setEnable(vmActionEnableLiveDataGetValue);
            this.rFree.setEnable(vmActionEnableLiveDataGetValue);
        }
        // The values are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE. A null subject gives
        // cropImageView 0 and ivSubject and tvSubjectName 8; a set subject gives cropImageView 4,
        // which keeps its space, and shows the two subject views.
        if ((dirtyFlags & 0x620L) != 0) {

            this.cropImageView.setVisibility(vmSubjectLiveDataGetValueNullInt0Int4);
            this.ivSubject.setVisibility(vmSubjectLiveDataVisibilityVmSubjectLiveDataGetValueNull8Int0);
            this.tvSubjectName.setVisibility(vmSubjectLiveDataVisibilityVmSubjectLiveDataGetValueNull8Int0);
        }
        // Runs exactly when the ratio block above ran, so each include gets the drawable chosen in
        // this pass.
        if ((dirtyFlags & 0x640L) != 0) {

            this.r11.setBg(r11Bg);
            this.r169.setBg(r169Bg);
            this.r34.setBg(r34Bg);
            this.r43.setBg(r43Bg);
            this.r916.setBg(r916Bg);
            this.rFree.setBg(rFreeBg);
        }
        // Only invalidateAll sets 0x400, so icons and labels load once per full invalidation and
        // not on vm or LiveData changes.
        if ((dirtyFlags & 0x400L) != 0) {

            this.r11.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_1_1));
            this.r11.setLabel(getRoot().getResources().getString(ResIds.val_1_1));
            this.r169.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_16_9));
            this.r169.setLabel(getRoot().getResources().getString(ResIds.val_16_9));
            this.r34.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_3_4));
            this.r34.setLabel(getRoot().getResources().getString(ResIds.val_3_4));
            this.r43.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_4_3));
            this.r43.setLabel(getRoot().getResources().getString(ResIds.val_4_3));
            this.r916.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_9_16));
            this.r916.setLabel(getRoot().getResources().getString(ResIds.val_9_16));
            this.rFree.setIcon(AppCompatResources.getDrawable(getRoot().getContext(), IconResIds.ic_r_free));
            this.rFree.setLabel(getRoot().getResources().getString(ResIds.c_r_free));
        }
        // Runs each include's pending bindings in this same pass, so the enable, background, icon
        // and label values set above reach their views now.
        executeBindingsOn(rFree);
        executeBindingsOn(r916);
        executeBindingsOn(r34);
        executeBindingsOn(r11);
        executeBindingsOn(r43);
        executeBindingsOn(r169);
    }
}
