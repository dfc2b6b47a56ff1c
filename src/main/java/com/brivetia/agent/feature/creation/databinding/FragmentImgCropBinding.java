/*
 * Holds typed references to every view of the fragment_img_crop layout, plus a bindable ImgCropVM
 * variable, so callers reach views through fields instead of id lookups. All static inflate and
 * bind factories end in ViewDataBinding, which builds or wraps the view tree for
 * LayoutIds6.fragment_img_crop and passes the views to the constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated variants. A
 * concrete subclass stores the view model through the abstract setVm, and getVm reads the shared
 * mVm field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.brivetia.agent.feature.creation.ui.activity.viewmodel.ImgCropVM;

import unnamed.LayoutIds6;

/**
 * The class is abstract, so instances come only from the inflate and bind factories below, which
 * return a concrete subclass through ViewDataBinding.
 */
public abstract class FragmentImgCropBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final CardView cardImg0;

  @NonNull
  public final CardView cardImg1;

  /**
   * clAdd0 and clAdd1 are bindings of an included layout rather than plain views, so the views
   * inside each copy are reached through their own fields.
   */
  @NonNull
  public final PickImg1AddItemBinding clAdd0;

  @NonNull
  public final PickImg1AddItemBinding clAdd1;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clRoot0;

  @NonNull
  public final ConstraintLayout clRoot1;

  @NonNull
  public final ConstraintLayout clRotate;

  /**
   * The two CropImageView fields carry the same 0 and 1 suffixes as the cards, roots and image
   * views, so the layout holds two crop views at once, each keeping its own crop state.
   */
  @NonNull
  public final CropImageView cropImageView0;

  @NonNull
  public final CropImageView cropImageView1;

  @NonNull
  public final FrameLayout flCrop;

  @NonNull
  public final FrameLayout flRoot0;

  @NonNull
  public final FrameLayout flRoot1;

  @NonNull
  public final HorizontalScrollView hsvRatio;

  @NonNull
  public final AppCompatImageView ivImg0;

  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final AppCompatImageView ivImgSwitch;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * Each ratio entry is an included RatioItemBinding, so the same item layout is reused for every
   * option.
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

  @NonNull
  public final AppCompatTextView tvFirst;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected ImgCropVM mVm;

  public FragmentImgCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCancel, AppCompatImageView btnConfirm, CardView cardImg0,
      CardView cardImg1, PickImg1AddItemBinding clAdd0, PickImg1AddItemBinding clAdd1,
      ConstraintLayout clOptions, ConstraintLayout clReset, ConstraintLayout clRoot0,
      ConstraintLayout clRoot1, ConstraintLayout clRotate, CropImageView cropImageView0,
      CropImageView cropImageView1, FrameLayout flCrop, FrameLayout flRoot0, FrameLayout flRoot1,
      HorizontalScrollView hsvRatio, AppCompatImageView ivImg0, AppCompatImageView ivImg1,
      AppCompatImageView ivImgSwitch, AppCompatImageView ivPickImage, AppCompatImageView ivReset,
      AppCompatImageView ivRotate, MotionLayout motionLayout, RatioItemBinding r11,
      RatioItemBinding r169, RatioItemBinding r34, RatioItemBinding r43, RatioItemBinding r916,
      RatioItemBinding rFree, AppCompatTextView tvFirst, AppCompatTextView tvLast,
      AppCompatTextView tvReset, AppCompatTextView tvRotate, AppCompatTextView tvSubTitle,
      AppCompatTextView tvTitle) {
    // Java requires the super call to run first. Each final field below is then assigned exactly
    // once, so these references stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cardImg0 = cardImg0;
    this.cardImg1 = cardImg1;
    this.clAdd0 = clAdd0;
    this.clAdd1 = clAdd1;
    this.clOptions = clOptions;
    this.clReset = clReset;
    this.clRoot0 = clRoot0;
    this.clRoot1 = clRoot1;
    this.clRotate = clRotate;
    this.cropImageView0 = cropImageView0;
    this.cropImageView1 = cropImageView1;
    this.flCrop = flCrop;
    this.flRoot0 = flRoot0;
    this.flRoot1 = flRoot1;
    this.hsvRatio = hsvRatio;
    this.ivImg0 = ivImg0;
    this.ivImg1 = ivImg1;
    this.ivImgSwitch = ivImgSwitch;
    this.ivPickImage = ivPickImage;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.motionLayout = motionLayout;
    this.r11 = r11;
    this.r169 = r169;
    this.r34 = r34;
    this.r43 = r43;
    this.r916 = r916;
    this.rFree = rFree;
    this.tvFirst = tvFirst;
    this.tvLast = tvLast;
    this.tvReset = tvReset;
    this.tvRotate = tvRotate;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * This is abstract, so how a view model is stored and pushed into the views is decided by the
   * concrete subclass.
   */
  public abstract void setVm(@Nullable ImgCropVM vm);

  @Nullable
  public ImgCropVM getVm() {
    // Returns null while nothing has been stored in mVm.
    return mVm;
  }

  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload with the default component, so the inflated tree
    // has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout for this id. When attachToRoot is false, root only
    // supplies layout parameters and the views are not added to it.
    return ViewDataBinding.<FragmentImgCropBinding>inflateInternal(inflater, LayoutIds6.fragment_img_crop, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the tree is left detached and its root view gets no layout
    // parameters from a container.
    return ViewDataBinding.<FragmentImgCropBinding>inflateInternal(inflater, LayoutIds6.fragment_img_crop, null, false, component);
  }

  public static FragmentImgCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImgCropBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's three-argument static bind returns the base type, hence the cast. view is
    // expected to be the root of a fragment_img_crop tree.
    return (FragmentImgCropBinding)bind(component, view, LayoutIds6.fragment_img_crop);
  }
}
