/*
 * Holds typed references to the views of the activity_multi_img_crop layout so callers can reach
 * them without repeated id lookups. The inflate overloads load the layout and hand its root to
 * bind, which looks up every required child by id inside one labelled block and stops at the first
 * one that is absent. When all are found, bind passes them to the private constructor, which only
 * stores them. Otherwise bind reports the resource name of the missing id through
 * BindingErrors.fail and returns null, and in either case the root must be a ConstraintLayout
 * because bind casts it to that type.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.LayoutIds6;
import unnamed.ViewIds;

/**
 * All references are final and set once in the constructor, so a binding reflects the view tree as
 * it was when bind ran, and a re-inflated layout needs a new binding.
 */
public final class ActivityMultiImgCropBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is kept private while the child views are public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clRotate;

  @NonNull
  public final FrameLayout flCrop;

  @NonNull
  public final HorizontalScrollView hsvRatio;

  @NonNull
  public final AppCompatImageView ivIcon11;

  @NonNull
  public final AppCompatImageView ivIcon169;

  @NonNull
  public final AppCompatImageView ivIcon34;

  @NonNull
  public final AppCompatImageView ivIcon43;

  @NonNull
  public final AppCompatImageView ivIcon916;

  @NonNull
  public final AppCompatImageView ivIconFree;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final ConstraintLayout r11;

  @NonNull
  public final ConstraintLayout r169;

  @NonNull
  public final ConstraintLayout r34;

  @NonNull
  public final ConstraintLayout r43;

  @NonNull
  public final ConstraintLayout r916;

  @NonNull
  public final ConstraintLayout rFree;

  /**
   * rvThumbs is the only RecyclerView in this binding, which finds it but sets no adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView rvThumbs;

  /**
   * StatusBarView is a custom widget from the base UI package rather than a platform or AndroidX
   * class, and it is found by id like the rest.
   */
  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvLabel11;

  @NonNull
  public final AppCompatTextView tvLabel169;

  @NonNull
  public final AppCompatTextView tvLabel34;

  @NonNull
  public final AppCompatTextView tvLabel43;

  @NonNull
  public final AppCompatTextView tvLabel916;

  @NonNull
  public final AppCompatTextView tvLabelFree;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private so that instances come only from bind, which ensures every argument was found; the
   * parameter order must match the call at the end of bind.
   */
  private ActivityMultiImgCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnCancel, @NonNull AppCompatImageView btnConfirm,
      @NonNull ConstraintLayout clOptions, @NonNull ConstraintLayout clReset,
      @NonNull ConstraintLayout clRotate, @NonNull FrameLayout flCrop,
      @NonNull HorizontalScrollView hsvRatio, @NonNull AppCompatImageView ivIcon11,
      @NonNull AppCompatImageView ivIcon169, @NonNull AppCompatImageView ivIcon34,
      @NonNull AppCompatImageView ivIcon43, @NonNull AppCompatImageView ivIcon916,
      @NonNull AppCompatImageView ivIconFree, @NonNull AppCompatImageView ivPickImage,
      @NonNull AppCompatImageView ivReset, @NonNull AppCompatImageView ivRotate,
      @NonNull ConstraintLayout r11, @NonNull ConstraintLayout r169,
      @NonNull ConstraintLayout r34, @NonNull ConstraintLayout r43,
      @NonNull ConstraintLayout r916, @NonNull ConstraintLayout rFree,
      @NonNull RecyclerView rvThumbs, @NonNull StatusBarView statusBarView,
      @NonNull AppCompatTextView tvLabel11, @NonNull AppCompatTextView tvLabel169,
      @NonNull AppCompatTextView tvLabel34, @NonNull AppCompatTextView tvLabel43,
      @NonNull AppCompatTextView tvLabel916, @NonNull AppCompatTextView tvLabelFree,
      @NonNull AppCompatTextView tvReset, @NonNull AppCompatTextView tvRotate,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.clOptions = clOptions;
    this.clReset = clReset;
    this.clRotate = clRotate;
    this.flCrop = flCrop;
    this.hsvRatio = hsvRatio;
    this.ivIcon11 = ivIcon11;
    this.ivIcon169 = ivIcon169;
    this.ivIcon34 = ivIcon34;
    this.ivIcon43 = ivIcon43;
    this.ivIcon916 = ivIcon916;
    this.ivIconFree = ivIconFree;
    this.ivPickImage = ivPickImage;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.r11 = r11;
    this.r169 = r169;
    this.r34 = r34;
    this.r43 = r43;
    this.r916 = r916;
    this.rFree = rFree;
    this.rvThumbs = rvThumbs;
    this.statusBarView = statusBarView;
    this.tvLabel11 = tvLabel11;
    this.tvLabel169 = tvLabel169;
    this.tvLabel34 = tvLabel34;
    this.tvLabel43 = tvLabel43;
    this.tvLabel916 = tvLabel916;
    this.tvLabelFree = tvLabelFree;
    this.tvReset = tvReset;
    this.tvRotate = tvRotate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMultiImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachment is requested, addView does it afterwards,
    // so parent must be non-null whenever attachToParent is true or addView throws a
    // NullPointerException. A non-null parent still supplies layout parameters for the root even
    // when the root is not attached.
    View root = inflater.inflate(LayoutIds6.activity_multi_img_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiImgCropBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the first
    // view not found, which is the id the error message names.
    int id;
    // Lookups run in sequence and any null result breaks out to the error path below; the return
    // inside the block is reached only when all thirty-three children are found.
    missingId: {
      id = ViewIds.btnCancel;
      // findChildViewById searches beneath rootView and the result is cast to the declared type at
      // this assignment, so a view with this id but a different class fails with a
      // ClassCastException here instead of being reported as missing.
      AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btnConfirm;
      // Example: if btnCancel is found but btnConfirm is not, id equals ViewIds.btnConfirm when
      // the break happens, and the failure message ends with that id's resource name.
      AppCompatImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.clOptions;
      ConstraintLayout clOptions = ViewBindings.findChildViewById(rootView, id);
      if (clOptions == null) {
        break missingId;
      }

      id = ViewIds.clReset;
      ConstraintLayout clReset = ViewBindings.findChildViewById(rootView, id);
      if (clReset == null) {
        break missingId;
      }

      id = ViewIds.clRotate;
      ConstraintLayout clRotate = ViewBindings.findChildViewById(rootView, id);
      if (clRotate == null) {
        break missingId;
      }

      id = ViewIds.flCrop;
      FrameLayout flCrop = ViewBindings.findChildViewById(rootView, id);
      if (flCrop == null) {
        break missingId;
      }

      id = ViewIds.hsvRatio;
      HorizontalScrollView hsvRatio = ViewBindings.findChildViewById(rootView, id);
      if (hsvRatio == null) {
        break missingId;
      }

      // The six ivIcon lookups and the six tvLabel lookups further down use the same suffixes as
      // the six r containers: 11, 169, 34, 43, 916 and Free.
      id = ViewIds.ivIcon11;
      AppCompatImageView ivIcon11 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon11 == null) {
        break missingId;
      }

      id = ViewIds.ivIcon169;
      AppCompatImageView ivIcon169 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon169 == null) {
        break missingId;
      }

      id = ViewIds.ivIcon34;
      AppCompatImageView ivIcon34 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon34 == null) {
        break missingId;
      }

      id = ViewIds.ivIcon43;
      AppCompatImageView ivIcon43 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon43 == null) {
        break missingId;
      }

      id = ViewIds.ivIcon916;
      AppCompatImageView ivIcon916 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon916 == null) {
        break missingId;
      }

      id = ViewIds.ivIconFree;
      AppCompatImageView ivIconFree = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFree == null) {
        break missingId;
      }

      id = ViewIds.ivPickImage;
      AppCompatImageView ivPickImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPickImage == null) {
        break missingId;
      }

      id = ViewIds.ivReset;
      AppCompatImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = ViewIds.ivRotate;
      AppCompatImageView ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      // No lookup depends on another, so the order of these r containers only decides which id is
      // reported when several views are missing.
      id = ViewIds.r11;
      ConstraintLayout r11 = ViewBindings.findChildViewById(rootView, id);
      if (r11 == null) {
        break missingId;
      }

      id = ViewIds.r169;
      ConstraintLayout r169 = ViewBindings.findChildViewById(rootView, id);
      if (r169 == null) {
        break missingId;
      }

      id = ViewIds.r34;
      ConstraintLayout r34 = ViewBindings.findChildViewById(rootView, id);
      if (r34 == null) {
        break missingId;
      }

      id = ViewIds.r43;
      ConstraintLayout r43 = ViewBindings.findChildViewById(rootView, id);
      if (r43 == null) {
        break missingId;
      }

      id = ViewIds.r916;
      ConstraintLayout r916 = ViewBindings.findChildViewById(rootView, id);
      if (r916 == null) {
        break missingId;
      }

      id = ViewIds.rFree;
      ConstraintLayout rFree = ViewBindings.findChildViewById(rootView, id);
      if (rFree == null) {
        break missingId;
      }

      id = ViewIds.rvThumbs;
      RecyclerView rvThumbs = ViewBindings.findChildViewById(rootView, id);
      if (rvThumbs == null) {
        break missingId;
      }

      id = ViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = ViewIds.tvLabel11;
      AppCompatTextView tvLabel11 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel11 == null) {
        break missingId;
      }

      id = ViewIds.tvLabel169;
      AppCompatTextView tvLabel169 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel169 == null) {
        break missingId;
      }

      id = ViewIds.tvLabel34;
      AppCompatTextView tvLabel34 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel34 == null) {
        break missingId;
      }

      id = ViewIds.tvLabel43;
      AppCompatTextView tvLabel43 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel43 == null) {
        break missingId;
      }

      id = ViewIds.tvLabel916;
      AppCompatTextView tvLabel916 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel916 == null) {
        break missingId;
      }

      id = ViewIds.tvLabelFree;
      AppCompatTextView tvLabelFree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFree == null) {
        break missingId;
      }

      id = ViewIds.tvReset;
      AppCompatTextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = ViewIds.tvRotate;
      AppCompatTextView tvRotate = ViewBindings.findChildViewById(rootView, id);
      if (tvRotate == null) {
        break missingId;
      }

      // tvTitle is the last lookup, so a missing title is reported only when every earlier view
      // exists.
      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout; a different root type
      // throws ClassCastException here even though all children were found.
      return new ActivityMultiImgCropBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          clOptions, clReset, clRotate, flCrop, hsvRatio, ivIcon11, ivIcon169, ivIcon34, ivIcon43,
          ivIcon916, ivIconFree, ivPickImage, ivReset, ivRotate, r11, r169, r34, r43, r916, rFree,
          rvThumbs, statusBarView, tvLabel11, tvLabel169, tvLabel34, tvLabel43, tvLabel916,
          tvLabelFree, tvReset, tvRotate, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    // Reached only when BindingErrors.fail returns after the missing id has been reported.
    return null;
  }
}
