/*
 * Binds a ratio list item layout by inflating it or taking an already inflated root, looking up
 * the icon and label children by id, and wrapping them with the root in an immutable holder. Both
 * inflate overloads end in bind, which is the one place where the required child views are
 * checked.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.BindingErrors;
import unnamed.LayoutIds6;
import unnamed.ViewIds;

public final class RatioItemSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * clRoot and rootView always hold the same ConstraintLayout instance, because bind passes the
   * root view for both.
   */
  private RatioItemSimpleBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout clRoot, @NonNull final AppCompatImageView ivIcon,
      @NonNull final AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatioItemSimpleBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatioItemSimpleBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflation never attaches directly, so parent only supplies layout params here. When
    // attachToParent is true, the root is added afterwards.
    final View root = inflater.inflate(LayoutIds6.ratio_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatioItemSimpleBinding bind(@NonNull final View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that was
    // not found, so the error text names exactly that view. For example, a missing label leaves id
    // at ViewIds.tvLabel.
    missingId: {
      id = ViewIds.ivIcon;
      final AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tvLabel;
      final AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root itself serves as clRoot, so no lookup is needed. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      final ConstraintLayout clRoot = (ConstraintLayout) rootView;

      return new RatioItemSimpleBinding((ConstraintLayout) rootView, clRoot, ivIcon, tvLabel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
