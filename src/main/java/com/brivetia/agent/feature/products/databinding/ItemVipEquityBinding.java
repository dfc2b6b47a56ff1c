/*
 * Abstract binding for the VIP equity item layout, which exposes its icon and text view as final
 * fields. The inflate overloads inflate LayoutIds.item_vip_equity either standalone or under a
 * parent, and bind wraps a view that is already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take a component
 * explicitly.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIds;

public abstract class ItemVipEquityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvEquity;

    /**
     * Called by the implementing class with the views it has mapped. _localFieldCount tells the
     * superclass how many observable fields to track.
     */
    public ItemVipEquityBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView ivIcon, AppCompatTextView tvEquity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvEquity = tvEquity;
    }

    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull Object component) {
        // With no parent and attachToParent false, the inflated root is left detached, and the
        // caller must add it to a hierarchy.
        return ViewDataBinding.<ItemVipEquityBinding>inflateInternal(inflater, LayoutIds.item_vip_equity, null, false, component);
    }

    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent, boolean attachToParent, @NonNull Object component) {
        // When attachToParent is true, the inflated root is added to parent. When it is false,
        // parent only supplies layout parameters.
        return ViewDataBinding.<ItemVipEquityBinding>inflateInternal(inflater, LayoutIds.item_vip_equity, parent, attachToParent, component);
    }

    @NonNull
    public static ItemVipEquityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @Nullable
    public static ItemVipEquityBinding bind(@NonNull View view, @NonNull Object component) {
        // The view must come from item_vip_equity, because the cast assumes the binding created
        // for that layout id.
        return (ItemVipEquityBinding)ViewDataBinding.<ItemVipEquityBinding>bind(component, view, LayoutIds.item_vip_equity);
    }
}
