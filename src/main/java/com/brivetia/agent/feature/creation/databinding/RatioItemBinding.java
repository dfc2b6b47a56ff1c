/*
 * Exposes the three views of ratio_item and the four values a page pushes into them. The views
 * arrive through the constructor from the implementing class, while the setters are abstract. That
 * class stores each value in its protected field and later writes it onto the views. inflate and
 * bind go through the default DataBindingComponent with the ratio_item layout id.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import unnamed.LayoutIds6;

/**
 * Data-binding base for ratio_item, one ratio button of the crop pages: the including page pushes
 * its background, icon, label and whether it can be tapped.
 */
public abstract class RatioItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvLabel;

  @Bindable
  protected Drawable mBg;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mLabel;

  @Bindable
  protected Boolean mEnable;

  public RatioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivIcon, AppCompatTextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  public abstract void setBg(@Nullable Drawable bg);

  public abstract void setIcon(@Nullable Drawable icon);

  public abstract void setLabel(@Nullable String label);

  /**
   * Null is allowed and is shown as enabled.
   */
  public abstract void setEnable(@Nullable Boolean enable);

  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RatioItemBinding>inflateInternal(inflater, LayoutIds6.ratio_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RatioItemBinding bind(@NonNull View view) {
    return (RatioItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, LayoutIds6.ratio_item);
  }
}
