/*
 * Wraps the inflated crop-background layout, exposing its root ConstraintLayout and five child
 * views (a frame container, a pick-image icon, a ShadowLayout and two text views) as typed final
 * fields. Both inflate overloads delegate to bind, which looks up the five ids in order and
 * constructs the binding only when none is missing; otherwise it reports the first missing id
 * through BindingErrors.report.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.LayoutRes2;

public final class FragmentUcropBackgrundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final ShadowLayout slSave;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private FragmentUcropBackgrundBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivPickImage,
      @NonNull ShadowLayout slSave, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivPickImage = ivPickImage;
    this.slSave = slSave;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcropBackgrundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and then calls parent.addView itself when attachToParent is true;
   * parent still supplies layout parameters during inflation.
   */
  @NonNull
  public static FragmentUcropBackgrundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_ucrop_backgrund, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcropBackgrundBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The lookup order decides which id gets reported: with flContainer and ivPickImage present
    // but slSave absent, the break leaves id equal to IdRes.slSave, and tvCancel and tvSave are
    // never checked.
    missingId: {
      id = IdRes.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = IdRes.ivPickImage;
      AppCompatImageView ivPickImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPickImage == null) {
        break missingId;
      }

      id = IdRes.slSave;
      ShadowLayout slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = IdRes.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = IdRes.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // All five lookups succeeded here; rootView must itself be a ConstraintLayout or the cast
      // throws.
      return new FragmentUcropBackgrundBinding((ConstraintLayout) rootView, flContainer, ivPickImage,
          slSave, tvCancel, tvSave);
    }
    // Builds the message from the resource name of the last attempted id; if report returns, bind
    // yields null.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
