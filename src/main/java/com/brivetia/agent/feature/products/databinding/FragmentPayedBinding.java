/*
 * Declares typed references to every named view of the paid-plan screen layout, plus two bindable
 * inputs, a UserInfo and a PayedVM, that feed its expressions. A subclass that maps the inflated
 * tree fills the fields once through the constructor. The inputs change only through abstract
 * setters, whose implementations mark the affected views dirty and schedule a rebind. Static
 * inflate and bind overloads build an instance either from a LayoutInflater or from an already
 * inflated view. All of them resolve to the fragment_payed layout id and, when no component is
 * given, to DataBindingUtil's default component.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.agent.feature.model.UserInfo;
import com.brivetia.agent.feature.products.PayedVM;

import net.lucode.hackware.magicindicator.MagicIndicator;

import unnamed.LayoutIds;

public abstract class FragmentPayedBinding extends ViewDataBinding {
    @NonNull
    public final BottomPrivacyBinding bottomLayout;

    @NonNull
    public final AppCompatButton btnSubscribe;

    @NonNull
    public final AppCompatCheckBox cbPayPrivacy;

    @NonNull
    public final ConstraintLayout clBottomPay;

    @NonNull
    public final ConstraintLayout clCredit;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final AppCompatImageView ivAvatar;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivCreditLogo;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final AppCompatTextView tvCredit;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvNextPay;

    @NonNull
    public final AppCompatTextView tvOrders;

    @NonNull
    public final AppCompatTextView tvPurchase;

    @NonNull
    public final View viewSplit;

    @NonNull
    public final View vipBg;

    @NonNull
    public final ViewPager2 vpPlanInfo;

    /**
     * Holds the last value given to setUserInfo and is null until one is set; the binding reads it
     * for the avatar and the name.
     */
    @Bindable
    protected UserInfo mUserInfo;

    /**
     * Holds the last value given to setVm; the views follow its plan type, credit and end date
     * LiveData fields.
     */
    @Bindable
    protected PayedVM mVm;

    public FragmentPayedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BottomPrivacyBinding bottomLayout, AppCompatButton btnSubscribe,
        AppCompatCheckBox cbPayPrivacy, ConstraintLayout clBottomPay, ConstraintLayout clCredit,
        MagicIndicator indicator, AppCompatImageView ivAvatar, AppCompatImageView ivClose,
        AppCompatImageView ivCreditLogo, NestedScrollView scroll, AppCompatTextView tvCredit,
        AppCompatTextView tvName, AppCompatTextView tvNextPay, AppCompatTextView tvOrders,
        AppCompatTextView tvPurchase, View viewSplit, View vipBg, ViewPager2 vpPlanInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.btnSubscribe = btnSubscribe;
        this.cbPayPrivacy = cbPayPrivacy;
        this.clBottomPay = clBottomPay;
        this.clCredit = clCredit;
        this.indicator = indicator;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.ivCreditLogo = ivCreditLogo;
        this.scroll = scroll;
        this.tvCredit = tvCredit;
        this.tvName = tvName;
        this.tvNextPay = tvNextPay;
        this.tvOrders = tvOrders;
        this.tvPurchase = tvPurchase;
        this.viewSplit = viewSplit;
        this.vipBg = vipBg;
        this.vpPlanInfo = vpPlanInfo;
    }

    /**
     * The implementation stores the value in mUserInfo, marks only the user-dependent views dirty
     * and schedules a rebind, so getUserInfo returns the new value straight away.
     */
    public abstract void setUserInfo(@Nullable UserInfo userInfo);

    @Nullable
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    /**
     * Replacing the model makes the binding re-read and re-observe every one of its three LiveData
     * fields, not only the one that differs.
     */
    public abstract void setVm(@Nullable PayedVM vm);

    @Nullable
    public PayedVM getVm() {
        return mVm;
    }

    @NonNull
    public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is added under root only when attachToRoot is true; otherwise root supplies
        // only layout parameters.
        return ViewDataBinding.<FragmentPayedBinding>inflateInternal(inflater, LayoutIds.fragment_payed, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentPayedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is used, so the returned root view is detached.
        return ViewDataBinding.<FragmentPayedBinding>inflateInternal(inflater, LayoutIds.fragment_payed, null, false, component);
    }

    public static FragmentPayedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPayedBinding bind(@NonNull View view, @Nullable Object component) {
        // Attaches to an existing view inflated from fragment_payed; the library picks the
        // implementation from the layout id, and the result is cast.
        return (FragmentPayedBinding)bind(component, view, LayoutIds.fragment_payed);
    }
}
