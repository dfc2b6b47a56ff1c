/*
 * Holds the two id-bearing views of the products layout, a fragment container and a background
 * image. It offers the same inflate and bind factories as the plan info binding, all resolving to
 * LayoutIds.fragment_products. No variables are declared, so nothing is set on this binding after
 * inflation. The overloads without a component argument supply DataBindingUtil's default
 * component.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import unnamed.LayoutIds;

public abstract class FragmentProductsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fm;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * The views arrive by position from the subclass, with fm before ivBg, so the order must match
   * there.
   */
  public FragmentProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fm, AppCompatImageView ivBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fm = fm;
    this.ivBg = ivBg;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing a root with attachToRoot false only lets the inflater use the parent's layout
    // params; the view is still returned unattached.
    return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, LayoutIds.fragment_products, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must place the returned root itself.
    return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, LayoutIds.fragment_products, null, false, component);
  }

  public static FragmentProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree was inflated from fragment_products.
    return (FragmentProductsBinding)bind(component, view, LayoutIds.fragment_products);
  }
}
