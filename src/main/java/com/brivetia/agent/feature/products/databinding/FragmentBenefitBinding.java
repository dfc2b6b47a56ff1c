/*
 * Declares the data-binding holder for fragment_benefit: four public view fields plus static
 * factories that all funnel into ViewDataBinding's inflateInternal or bind with this layout ID.
 * The overloads without a component fill in DataBindingUtil.getDefaultComponent(), which is the
 * only way they differ from the deprecated ones. The class is abstract; FragmentBenefitBindingImpl
 * supplies the rebinding logic and passes the found views to this constructor.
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

public abstract class FragmentBenefitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView info;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vipBg;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track;
   * FragmentBenefitBindingImpl passes 0.
   */
  public FragmentBenefitBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView info, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvTitle, @NonNull View vipBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vipBg = vipBg;
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent, @Nullable Object component) {
    // The result is cast to this type, so the binding produced for this layout ID must be a
    // FragmentBenefitBinding, or the cast fails.
    return (FragmentBenefitBinding)inflateInternal(inflater, LayoutIds.fragment_benefit, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentBenefitBinding)inflateInternal(inflater, LayoutIds.fragment_benefit, null, false, component);
  }

  @NonNull
  public static FragmentBenefitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind, passing the component first, then the view and the layout
    // ID.
    return (FragmentBenefitBinding)bind(component, view, LayoutIds.fragment_benefit);
  }
}
