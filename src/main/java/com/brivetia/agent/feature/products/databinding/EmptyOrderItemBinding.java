/*
 * Binds the empty_order_item layout, a ConstraintLayout root with an icon and a tips text view.
 * inflate creates the tree and calls bind, which finds both children by ID. The holder is
 * constructed only if both children are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds3;

public final class EmptyOrderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLabelIcon;

  @NonNull
  public final AppCompatTextView tvTips;

  private EmptyOrderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLabelIcon, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivLabelIcon = ivLabelIcon;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment is left to the addView below, which runs only
    // when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.empty_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyOrderItemBinding bind(@NonNull View rootView) {

      // ivLabelIcon is looked up before tvTips, so when both are missing only ivLabelIcon's
      // resource name appears in the failure message.
      int _id = ViewIds3.ivLabelIcon;
      AppCompatImageView ivLabelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, _id);
      if (ivLabelIcon == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvTips == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      // rootView is cast to ConstraintLayout only here, after both children resolved, so a wrong
      // root type surfaces as ClassCastException at this point.
      return new EmptyOrderItemBinding((ConstraintLayout) rootView, ivLabelIcon, tvTips);
  }
}
