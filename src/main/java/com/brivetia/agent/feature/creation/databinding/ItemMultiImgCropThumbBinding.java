/*
 * Binds the multi-image crop thumbnail item by looking up its two views once and exposing them as
 * final fields. inflate builds the view tree and hands it to bind, which requires both ids under
 * the root and reports the first one missing.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.ViewIds;
import unnamed.BindingErrors;
import unnamed.LayoutIds6;

public final class ItemMultiImgCropThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final AppCompatImageView ivThumb;

  private ItemMultiImgCropThumbBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flRoot, @NonNull AppCompatImageView ivThumb) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivThumb = ivThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiImgCropThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiImgCropThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to the parent afterwards, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(LayoutIds6.item_multi_img_crop_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiImgCropThumbBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break the id names the view that was
    // missing.
    missingId: {
      id = ViewIds.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = ViewIds.ivThumb;
      AppCompatImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout, so the layout's root view must be one.
      return new ItemMultiImgCropThumbBinding((FrameLayout) rootView, flRoot, ivThumb);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
