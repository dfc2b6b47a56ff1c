/*
 * Concrete binding for fragment_unpay that writes the user's avatar and nickname and the view
 * model's product value into the views. Setters and the LiveData observer only set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes a copy of the bits, clears them,
 * and runs only the view updates whose bits are set. The product LiveData is watched as local
 * field 0, and its registration is redone whenever vm changes, so the observer follows the current
 * view model's LiveData. Every read and write of the flags takes the object's lock, so bits set
 * from other threads are not lost.
 */
package com.brivetia.agent.feature.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BindingAdapters;
import unnamed.BindingVariableIds;
import unnamed.TextViewBindings;
import unnamed.ViewIds3;

public class FragmentUnpayBindingImpl extends FragmentUnpayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 4 have no entry here; the
        // constructor reads them as the root, avatar, name, bottom bar and subscribe button.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds3.bottom_layout, 5);
        sViewsWithIds.put(ViewIds3.vipBg, 6);
        sViewsWithIds.put(ViewIds3.ivClose, 7);
        sViewsWithIds.put(ViewIds3.tvOrders, 8);
        sViewsWithIds.put(ViewIds3.scroll, 9);
        sViewsWithIds.put(ViewIds3.tvLabel, 10);
        sViewsWithIds.put(ViewIds3.clCredit, 11);
        sViewsWithIds.put(ViewIds3.ivCreditLogo, 12);
        sViewsWithIds.put(ViewIds3.tvCredit, 13);
        sViewsWithIds.put(ViewIds3.viewSplit, 14);
        sViewsWithIds.put(ViewIds3.tvPurchase, 15);
        sViewsWithIds.put(ViewIds3.indicator, 16);
        sViewsWithIds.put(ViewIds3.vpPlanInfo, 17);
        sViewsWithIds.put(ViewIds3.cbPayPrivacy, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentUnpayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the bindings array size: the highest slot used is 18 (cbPayPrivacy), plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentUnpayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields: the product LiveData at id 0. Slot 5 holds the
        // included layout's root; it is wrapped in its own binding when present and passed as null
        // otherwise.
        super(bindingComponent, root, 1
            , bindings[5] != null ? BottomPrivacyBinding.bind((View) bindings[5]) : null
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            );
        this.btnSubscribe.setTag(null);
        this.clBottomPay.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        // Records this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every bound view even if no
        // variable was ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone passes both the 0xa and 0xd masks in
                // executeBindings, so every bound view refreshes.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, the LiveData or invalidateAll, means a binding
            // pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id and returns false for an id this layout does not declare, so
        // the caller can tell the value was ignored.
        boolean variableSet = true;
        if (BindingVariableIds.userInfo == variableId) {
            setUserInfo((com.brivetia.agent.feature.model.UserInfo) variable);
        }
        else if (BindingVariableIds.vm == variableId) {
            setVm((com.brivetia.agent.feature.products.UnPayVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable com.brivetia.agent.feature.model.UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            // Bit 0x2 selects only the avatar and name updates; the subscribe button is not
            // refreshed by this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.userInfo);
        super.requestRebind();
    }
    public void setVm(@Nullable com.brivetia.agent.feature.products.UnPayVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read vm.productLiveData and move the observer onto
            // it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariableIds.vm);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the one registered through updateLiveDataRegistration in
        // executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmProductLiveData((androidx.lifecycle.MutableLiveData<unnamed.PlanInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmProductLiveData(androidx.lifecycle.MutableLiveData<unnamed.PlanInfoBean> VmProductLiveData, int fieldId) {
        // Only a whole-value change (_all) sets bit 0x1 and returns true; any other field id is
        // ignored.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means bits set by a setter while the views are being
        // written survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals stay null when their source is null. A null userInfo then sends null to the
        // avatar and name, and a null vm sends null to the button.
        unnamed.PlanInfoBean jVmProductLiveDataGetValue = null;
        java.lang.String userInfoAvatar = null;
        com.brivetia.agent.feature.model.UserInfo userInfo = mUserInfo;
        java.lang.String userInfoNickname = null;
        androidx.lifecycle.LiveData<unnamed.PlanInfoBean> vmProductLiveData = null;
        com.brivetia.agent.feature.products.UnPayVM vm = mVm;

        // 0xa is userInfo (0x2) plus invalidate all (0x8).
        if ((dirtyFlags & 0xaL) != 0) {



                if (userInfo != null) {
                    // read userInfo.nickname
                    userInfoNickname = userInfo.getNickname();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                }
        }
        // 0xd is productLiveData (0x1), vm (0x4) and invalidate all (0x8). For example, after only
        // setVm the flags are 0x4, and 0x4 & 0xd is 0x4, so this block runs.
        if ((dirtyFlags & 0xdL) != 0) {


                if (vm != null) {
                    // read vm.productLiveData
                    vmProductLiveData = vm.getProductLiveData();
                }
                // Registers the observer on the LiveData just read, under local id 0, replacing
                // the registration for any earlier LiveData.
                updateLiveDataRegistration(0, vmProductLiveData);


                if (vmProductLiveData != null) {
                    // read vm.productLiveData.getValue()
                    jVmProductLiveDataGetValue = vmProductLiveData.getValue();
                }
        }
        // Uses the same mask as the read above, so the button is written only in a pass where its
        // value was just read.
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindings.setSubscribeButtonText(this.btnSubscribe, jVmProductLiveDataGetValue);
        }
        // Avatar and name are written together. For example, setUserInfo sets 0x2: 0x2 & 0xa is
        // non-zero but 0x2 & 0xd is zero, so only this block runs.
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAdapters.setAvatar(this.ivAvatar, userInfoAvatar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userInfoNickname);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.productLiveData
        flag 1 (0x2L): userInfo
        flag 2 (0x4L): vm
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
