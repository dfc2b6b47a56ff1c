/*
 * Gives typed field access to the views of the fragment_ref_crop layout and carries a bindable
 * RefCropVM. This layout has one CropImageView, a RecyclerView and a delete button. Factory
 * methods call ViewDataBinding with LayoutIds6.fragment_ref_crop, either to inflate a new tree or
 * to wrap an existing one. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). setVm is left to a concrete subclass, and getVm returns
 * whatever mVm holds.
 */
package com.brivetia.agent.feature.creation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.RefCropVM;

import unnamed.LayoutIds6;

/**
 * Being abstract, this type is only obtained through the static factories, which yield a concrete
 * subclass.
 */
public abstract class FragmentRefCropBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clRotate;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final HorizontalScrollView hsvRatio;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final AppCompatImageView ivSubject;

  /**
   * The six ratio options are RatioItemBinding instances of one shared item layout, reached
   * through each binding's own fields.
   */
  @NonNull
  public final RatioItemBinding r11;

  @NonNull
  public final RatioItemBinding r169;

  @NonNull
  public final RatioItemBinding r34;

  @NonNull
  public final RatioItemBinding r43;

  @NonNull
  public final RatioItemBinding r916;

  @NonNull
  public final RatioItemBinding rFree;

  /**
   * This class sets no adapter or layout manager on rvImg. The owner of the binding has to attach
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvSubjectName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * This observable binding property is null at first and is written only outside this class.
   */
  @Bindable
  protected RefCropVM mVm;

  public FragmentRefCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCancel, AppCompatImageView btnConfirm, AppCompatImageView btnDelete,
      ConstraintLayout clOptions, ConstraintLayout clReset, ConstraintLayout clRotate,
      CropImageView cropImageView, HorizontalScrollView hsvRatio, AppCompatImageView ivPickImage,
      AppCompatImageView ivReset, AppCompatImageView ivRotate, AppCompatImageView ivSubject,
      RatioItemBinding r11, RatioItemBinding r169, RatioItemBinding r34, RatioItemBinding r43,
      RatioItemBinding r916, RatioItemBinding rFree, RecyclerView rvImg, AppCompatTextView tvReset,
      AppCompatTextView tvRotate, AppCompatTextView tvSubTitle, AppCompatTextView tvSubjectName,
      AppCompatTextView tvTitle) {
    // The superclass constructor must run before any field is set. The assignments that follow fix
    // each view reference once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.clOptions = clOptions;
    this.clReset = clReset;
    this.clRotate = clRotate;
    this.cropImageView = cropImageView;
    this.hsvRatio = hsvRatio;
    this.ivPickImage = ivPickImage;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.ivSubject = ivSubject;
    this.r11 = r11;
    this.r169 = r169;
    this.r34 = r34;
    this.r43 = r43;
    this.r916 = r916;
    this.rFree = rFree;
    this.rvImg = rvImg;
    this.tvReset = tvReset;
    this.tvRotate = tvRotate;
    this.tvSubTitle = tvSubTitle;
    this.tvSubjectName = tvSubjectName;
    this.tvTitle = tvTitle;
  }

  /**
   * A concrete subclass implements this to store the view model and refresh the bound views.
   */
  public abstract void setVm(@Nullable RefCropVM vm);

  @Nullable
  public RefCropVM getVm() {
    // May be null if no view model has been set.
    return mVm;
  }

  @NonNull
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, ending in a detached tree with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated views are added to root. When it is false, root only
    // provides layout parameters.
    return ViewDataBinding.<FragmentRefCropBinding>inflateInternal(inflater, LayoutIds6.fragment_ref_crop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag produce a tree that is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentRefCropBinding>inflateInternal(inflater, LayoutIds6.fragment_ref_crop, null, false, component);
  }

  public static FragmentRefCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRefCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so the result is cast. The given view should be
    // the root of a fragment_ref_crop tree.
    return (FragmentRefCropBinding)bind(component, view, LayoutIds6.fragment_ref_crop);
  }
}
