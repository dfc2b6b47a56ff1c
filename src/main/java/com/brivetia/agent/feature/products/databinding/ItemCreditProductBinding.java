/*
 * Declares the binding for the item_credit_product layout: a container, an icon and three text
 * views, with no bindable variables. Because nothing here is bound to data, callers fill these
 * views directly through the public fields. The inflate and bind overloads all resolve to
 * ViewDataBinding.inflateInternal or the base bind with LayoutIds.item_credit_product. They use
 * the default binding component unless one is passed in.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIds;

public abstract class ItemCreditProductBinding extends ViewDataBinding {
  /**
   * This is an inner container, not the layout's root view; the subclass holds the root on its
   * own.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvCredits;

  @NonNull
  public final AppCompatTextView tvOff;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * Only stores the views. The subclass passes 0 as _localFieldCount, since nothing in this layout
   * is observed.
   */
  public ItemCreditProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivIcon, AppCompatTextView tvCredits,
      AppCompatTextView tvOff, AppCompatTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvCredits = tvCredits;
    this.tvOff = tvOff;
    this.tvPrice = tvPrice;
  }

  /**
   * Uses the default component; with attachToRoot false, root only supplies layout params.
   */
  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent, so the view is neither attached nor given parent layout params.
   */
  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths meet here with the item_credit_product layout id.
    return ViewDataBinding.<ItemCreditProductBinding>inflateInternal(inflater, LayoutIds.item_credit_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCreditProductBinding>inflateInternal(inflater, LayoutIds.item_credit_product, null, false, component);
  }

  /**
   * The view must come from item_credit_product, since the result is cast to this type.
   */
  public static ItemCreditProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCreditProductBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCreditProductBinding)bind(component, view, LayoutIds.item_credit_product);
  }
}
