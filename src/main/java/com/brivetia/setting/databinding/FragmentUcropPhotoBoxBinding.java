/*
 * Wraps the inflated photo-box crop layout, giving callers its root ConstraintLayout and six child
 * views as typed final fields: a frame container, a back icon, a ShadowLayout, a StatusBarView and
 * two text views. The inflate overloads end in bind, which resolves the six ids in a fixed order
 * and creates the binding only if every lookup succeeds. On the first miss it reports that id's
 * resource name through BindingErrors.report, then returns null if the report call returns.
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
import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.LayoutRes2;

public final class FragmentUcropPhotoBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ShadowLayout slSave;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  private FragmentUcropPhotoBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivBack,
      @NonNull ShadowLayout slSave, @NonNull StatusBarView statusBarView, @NonNull TextView tvCancel,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.slSave = slSave;
    this.statusBarView = statusBarView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcropPhotoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated without parent-derived layout parameters and left
    // detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcropPhotoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_ucrop_photo_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcropPhotoBoxBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // The shared id variable is written before each lookup, so a break leaves the failing id in
    // it; for example, if flContainer, ivBack and slSave resolve but statusBarView does not, the
    // error path names IdRes.statusBarView and the two text views are never looked up.
    missingId: {
      id = IdRes.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = IdRes.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = IdRes.slSave;
      ShadowLayout slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = IdRes.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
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

      // Only reached with all six views non-null; the root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentUcropPhotoBoxBinding((ConstraintLayout) rootView, flContainer, ivBack,
          slSave, statusBarView, tvCancel, tvSave);
    }
    // Resolves the failed id to its resource name for a single error message, and bind then
    // returns null if report returns.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.report("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
