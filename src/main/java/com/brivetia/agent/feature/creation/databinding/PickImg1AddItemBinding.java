/*
 * Declares the abstract data-binding type for the single-image add item layout, holding its root
 * ConstraintLayout, image view and label view. The static inflate and bind methods pass the layout
 * id to ViewDataBinding, which creates the concrete binding for that layout. Overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.brivetia.agent.feature.creation.databinding;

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

import unnamed.LayoutIds6;

public abstract class PickImg1AddItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvImg;

  /**
   * Called by the concrete binding with the views already located. _localFieldCount sizes the
   * observer slots kept by ViewDataBinding.
   */
  public PickImg1AddItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivImg, AppCompatTextView tvImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivImg = ivImg;
    this.tvImg = tvImg;
  }

  @NonNull
  public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads taking an explicit component are deprecated. The non-deprecated ones reach them
   * by passing DataBindingUtil.getDefaultComponent().
   */
  @Deprecated
  @NonNull
  public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PickImg1AddItemBinding>inflateInternal(inflater, LayoutIds6.pick_img1_add_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PickImg1AddItemBinding>inflateInternal(inflater, LayoutIds6.pick_img1_add_item, null, false, component);
  }

  @NonNull
  public static PickImg1AddItemBinding bind(@NonNull View view) {
    // The view must be the root of a pick_img1_add_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PickImg1AddItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout id, and its result is cast to this type.
    return (PickImg1AddItemBinding)bind(component, view, LayoutIds6.pick_img1_add_item);
  }
}
