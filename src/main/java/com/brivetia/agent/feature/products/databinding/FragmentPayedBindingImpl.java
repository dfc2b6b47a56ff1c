/*
 * Binds the paid-plan screen: it locates the views, then keeps the avatar, name, credit, next
 * payment date and plan background in step with the UserInfo and PayedVM inputs. Changes arrive in
 * two ways, either through setUserInfo and setVm or through three LiveData fields of the model
 * that are reported to onFieldChange. In both cases the change only sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits, re-reads only the inputs
 * whose bits are set, re-registers the LiveData observers where needed and pushes the values into
 * the views through binding adapters.
 */
package com.brivetia.agent.feature.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BindingAdapters;
import unnamed.BindingVariableIds;
import unnamed.ViewIds;

public class FragmentPayedBindingImpl extends FragmentPayedBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 18 hold the views listed here. Slots 1 to 6 are not listed; they are the
        // views whose tags the constructor clears. Slot 0 is the root.
        sViewsWithIds.put(ViewIds.bottom_layout, 7);
        sViewsWithIds.put(ViewIds.ivClose, 8);
        sViewsWithIds.put(ViewIds.tvOrders, 9);
        sViewsWithIds.put(ViewIds.scroll, 10);
        sViewsWithIds.put(ViewIds.clCredit, 11);
        sViewsWithIds.put(ViewIds.ivCreditLogo, 12);
        sViewsWithIds.put(ViewIds.viewSplit, 13);
        sViewsWithIds.put(ViewIds.tvPurchase, 14);
        sViewsWithIds.put(ViewIds.indicator, 15);
        sViewsWithIds.put(ViewIds.vpPlanInfo, 16);
        sViewsWithIds.put(ViewIds.btnSubscribe, 17);
        sViewsWithIds.put(ViewIds.cbPayPrivacy, 18);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentPayedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots are needed: the root, the six unlisted views and the twelve ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentPayedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are reserved, matching LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; the included layout in slot 7 is bound
        // only when its view was found, otherwise null is passed.
        super(bindingComponent, root, 3
            , bindings[7] != null ? BottomPrivacyBinding.bind((View) bindings[7]) : null
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[16]
            );
        this.clBottomPay.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCredit.setTag(null);
        this.tvName.setTag(null);
        this.tvNextPay.setTag(null);
        this.vipBg.setTag(null);
        setRootTag(root);
        // Bit 0x20 is part of every mask in executeBindings, so the first pass fills every view
        // even before either setter is called; with both inputs null, the adapters receive null
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than added to, because 0x20 alone already selects
                // every branch of executeBindings.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves the state untouched and returns false, so the caller can tell that
        // the variable does not belong to this layout.
        if (BindingVariableIds.userInfo == variableId) {
            setUserInfo((com.brivetia.agent.feature.model.UserInfo) variable);
        }
        else if (BindingVariableIds.vm == variableId) {
            setVm((com.brivetia.agent.feature.products.PayedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable com.brivetia.agent.feature.model.UserInfo UserInfo) {
        // The field is written before the flag is set, so a pass that sees bit 0x8 reads the new
        // value; notifyPropertyChanged then informs listeners on this binding, and requestRebind
        // schedules executeBindings.
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariableIds.userInfo);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.brivetia.agent.feature.products.PayedVM Vm) {
        // Bit 0x10 is in the 0x31, 0x32 and 0x34 masks, so a new model re-reads and re-registers
        // all three LiveData fields, while the avatar and name, guarded by 0x28, are left alone.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariableIds.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for plan type, 1 for
        // credit and 2 for end date. Returning true makes the base class request a rebind, and
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmPlanTypeLiveData((androidx.lifecycle.MutableLiveData<com.brivetia.agent.feature.model.PlanType>) object, fieldId);
            case 1 :
                return onChangeVmCreditLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmEndDateLiveData((androidx.lifecycle.MutableLiveData<kotlin.time.Instant>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmPlanTypeLiveData(androidx.lifecycle.MutableLiveData<com.brivetia.agent.feature.model.PlanType> VmPlanTypeLiveData, int fieldId) {
        // Only a whole-object change, with fieldId equal to _all, sets bit 0x1; any other fieldId
        // is ignored and returns false.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCreditLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCreditLiveData, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmEndDateLiveData(androidx.lifecycle.MutableLiveData<kotlin.time.Instant> VmEndDateLiveData, int fieldId) {
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter or LiveData change that
        // lands during this pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both inputs are read once into locals, so the whole pass works on one consistent pair
        // even if a setter runs meanwhile.
        com.brivetia.agent.feature.model.UserInfo userInfo = mUserInfo;
        com.brivetia.agent.feature.products.PayedVM vm = mVm;
        java.lang.Integer vmCreditLiveDataGetValue = null;
        java.lang.Comparable vmEndDateLiveDataGetValue = null;
        java.lang.String userInfoNickname = null;
        java.lang.String vmCreditLiveDataGetValueToString = null;
        androidx.lifecycle.MutableLiveData<com.brivetia.agent.feature.model.PlanType> vmPlanTypeLiveData = null;
        java.lang.String userInfoAvatar = null;
        kotlin.time.Instant vmEndDateLiveDataGetValueCast = null;
        androidx.lifecycle.MutableLiveData<kotlin.time.Instant> vmEndDateLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCreditLiveData = null;
        com.brivetia.agent.feature.model.PlanType vmPlanTypeLiveDataGetValue = null;

        // Mask 0x28 is userInfo (0x8) or full refresh (0x20); a null userInfo leaves the nickname
        // and avatar null, and those nulls are still passed to the views below.
        if ((dirtyFlags & 0x28L) != 0) {



                if (userInfo != null) {
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                }
        }
        // Mask 0x37 is the union of the three per-LiveData masks below. For example, a credit
        // change sets only 0x2, which passes this test and 0x32 but fails 0x31 and 0x34, so only
        // the credit is re-read.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {


                // read vm.planTypeLiveData
                vmPlanTypeLiveData = vm != null ? vm.getPlanTypeLiveData() : null;
                // This moves the slot 0 observer onto the current LiveData, or drops it when the
                // model or its LiveData is null, so later plan type changes come back through
                // onFieldChange slot 0.
                updateLiveDataRegistration(0, vmPlanTypeLiveData);


                if (vmPlanTypeLiveData != null) {
                    // read vm.planTypeLiveData.getValue()
                    vmPlanTypeLiveDataGetValue = vmPlanTypeLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {



                // read vm.creditLiveData
                vmCreditLiveData = vm != null ? vm.getCreditLiveData() : null;
                updateLiveDataRegistration(1, vmCreditLiveData);


                if (vmCreditLiveData != null) {
                    // read vm.creditLiveData.getValue()
                    vmCreditLiveDataGetValue = vmCreditLiveData.getValue();
                }


                // A null credit leaves the text null instead of producing a string; a value of 120
                // becomes "120".
                if (vmCreditLiveDataGetValue != null) {
                    // read (vm.creditLiveData.getValue()).toString()
                    vmCreditLiveDataGetValueToString = vmCreditLiveDataGetValue.toString();
                }
            }
            // Mask 0x34 covers full refresh, vm and end date. The value is held as a Comparable
            // and cast to Instant here, and a null model, LiveData or value leaves the date null
            // for setEndDate.
            if ((dirtyFlags & 0x34L) != 0) {



                // read vm.endDateLiveData
                vmEndDateLiveData = vm != null ? vm.getEndDateLiveData() : null;
                updateLiveDataRegistration(2, vmEndDateLiveData);


                if (vmEndDateLiveData != null) {
                    // read vm.endDateLiveData.getValue()
                    vmEndDateLiveDataGetValue = vmEndDateLiveData.getValue();
                }


                // read (vm.endDateLiveData.getValue()) as Instant
                vmEndDateLiveDataGetValueCast = (kotlin.time.Instant) (vmEndDateLiveDataGetValue);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            // Each write runs under the same mask that produced its value, so no view is ever set
            // from a local that was skipped and left at null.
            BindingAdapters.loadAvatar(this.ivAvatar, userInfoAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoNickname);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCredit, vmCreditLiveDataGetValueToString);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            BindingAdapters.setEndDate(this.tvNextPay, vmEndDateLiveDataGetValueCast);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Among the LiveData bits, the plan background depends only on 0x1, so credit or date
            // changes never touch vipBg.
            BindingAdapters.setPlanBackground(this.vipBg, vmPlanTypeLiveDataGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.planTypeLiveData
        flag 1 (0x2L): vm.creditLiveData
        flag 2 (0x4L): vm.endDateLiveData
        flag 3 (0x8L): userInfo
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
