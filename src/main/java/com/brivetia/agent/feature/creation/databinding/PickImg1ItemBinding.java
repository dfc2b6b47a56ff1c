/*
 * Base type for the pick_img1_item binding, exposing its root ConstraintLayout, image and name
 * text. inflate and bind use the default binding component, and both cast the result to this type.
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

/** Data-binding base for pick_img1_item; the concrete class comes through DataBindingUtil. */
public abstract class PickImg1ItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * The three views are passed in already found and are kept in final fields; the local field
   * count goes to ViewDataBinding unchanged.
   */
  public PickImg1ItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clRoot, AppCompatImageView ivImg, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivImg = ivImg;
    this.tvName = tvName;
  }

  @NonNull
  public static PickImg1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates pick_img1_item and binds it; attachToRoot works as with LayoutInflater.inflate.
    return ViewDataBinding.<PickImg1ItemBinding>inflateInternal(inflater, LayoutIds6.pick_img1_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PickImg1ItemBinding bind(@NonNull View view) {
    // The view must be the root of an inflated pick_img1_item layout for its binding to be
    // created.
    return (PickImg1ItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds6.pick_img1_item);
  }
}
