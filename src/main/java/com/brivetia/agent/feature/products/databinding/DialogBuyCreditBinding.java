/*
 * Binds the dialog_buy_credit layout: a ShadowLayout root containing a button, a close icon, a
 * RecyclerView and two text views. inflate creates the tree, optionally attaches it, and passes it
 * to bind. bind resolves every child by ID and fills the final fields only if none is missing.
 * Nothing here sets an adapter or layout manager on rvCredits.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds3;

public final class DialogBuyCreditBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvCredits;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; bind is the only caller, so an instance always holds five resolved children.
   */
  private DialogBuyCreditBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatButton btnBuy,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvCredits,
      @NonNull AppCompatTextView tvExplain, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.rvCredits = rvCredits;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, so attaching happens
    // once via addView and only when attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(LayoutIds.dialog_buy_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCreditBinding bind(@NonNull View rootView) {

      // _id holds the ID currently sought, which lets the shared failure line name it through
      // getResourceName.
      int _id = ViewIds3.btnBuy;
      AppCompatButton btnBuy = (AppCompatButton) ViewBindings.findChildViewById(rootView, _id);
      // The order is btnBuy, ivClose, rvCredits, tvExplain, tvTitle, and the first absent view
      // ends binding. A missing rvCredits is therefore reported even if tvTitle is also gone.
      if (btnBuy == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, _id);
      if (ivClose == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.rvCredits;
      // The cast assumes the view with this ID is a RecyclerView or a subclass. A non-null view of
      // another type throws ClassCastException before the null check is reached.
      RecyclerView rvCredits = (RecyclerView) ViewBindings.findChildViewById(rootView, _id);
      if (rvCredits == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvExplain;
      AppCompatTextView tvExplain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvExplain == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvTitle == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      // The root is cast to ShadowLayout only after all lookups have succeeded.
      return new DialogBuyCreditBinding((ShadowLayout) rootView, btnBuy, ivClose, rvCredits,
          tvExplain, tvTitle);
  }
}
