/*
 * Gives typed access to the views of the orders screen layout, either by inflating that layout or
 * by attaching to a view tree already inflated from it. Every inflate and bind overload ends in
 * one of two library calls keyed by LayoutIds.fragment_orders. The overloads without a component
 * argument pass DataBindingUtil's default component. The object returned is the subclass that
 * fills these fields, and the fields are fixed once construction ends.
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
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import unnamed.LayoutIds;

public abstract class FragmentOrdersBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final SmartRefreshLayout refresh;

    @NonNull
    public final RecyclerView rvOrders;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View vipBg;

    /**
     * Takes view references already located in the inflated tree and keeps them for the life of
     * the binding; _localFieldCount tells the base class how many observable slots to reserve.
     */
    public FragmentOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView ivClose, SmartRefreshLayout refresh, RecyclerView rvOrders,
        AppCompatTextView tvTitle, View vipBg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.refresh = refresh;
        this.rvOrders = rvOrders;
        this.tvTitle = tvTitle;
        this.vipBg = vipBg;
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false the root is used only for layout parameters and the inflated
        // view is not added to it.
        return ViewDataBinding.<FragmentOrdersBinding>inflateInternal(inflater, LayoutIds.fragment_orders, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FragmentOrdersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is passed, so the returned root view is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentOrdersBinding>inflateInternal(inflater, LayoutIds.fragment_orders, null, false, component);
    }

    public static FragmentOrdersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentOrdersBinding bind(@NonNull View view, @Nullable Object component) {
        // Works on a view that already exists; the layout id selects which binding class the
        // library builds for it, and the result is cast to this type.
        return (FragmentOrdersBinding)bind(component, view, LayoutIds.fragment_orders);
    }
}
