/*
 * Binds the dialog_buy_agreement layout, whose root is a ShadowLayout from the com.lihang library.
 * The root contains a close icon plus tvTitle, tvContent, tvConsent and tvNoConsent text views.
 * inflate builds the tree and hands it to bind, which resolves the five children one by one. The
 * holder is constructed only when all of them exist, and getRoot returns the root typed as
 * ShadowLayout.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds3;

public final class DialogBuyAgreementBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvConsent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNoConsent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this constructor, so each field is known to be non-null once an instance
   * exists.
   */
  private DialogBuyAgreementBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvConsent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvNoConsent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConsent = tvConsent;
    this.tvContent = tvContent;
    this.tvNoConsent = tvNoConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached solely by the following addView.
    // That call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_buy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyAgreementBinding bind(@NonNull View rootView) {

      // Each lookup records its ID in _id first, so the failure message carries the resource name
      // of the exact view that was missing.
      int _id = ViewIds3.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, _id);
      // Checks run in the order ivClose, tvConsent, tvContent, tvNoConsent, tvTitle and stop at
      // the first miss. If only tvTitle is absent, four lookups succeed before the failure.
      if (ivClose == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvConsent;
      AppCompatTextView tvConsent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvConsent == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvContent;
      AppCompatTextView tvContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvContent == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvNoConsent;
      AppCompatTextView tvNoConsent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvNoConsent == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      _id = ViewIds3.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
      if (tvTitle == null) {
          BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
          return null;
      }


      // Because the root is cast last, a root of the wrong type is detected only after all
      // children resolve.
      return new DialogBuyAgreementBinding((ShadowLayout) rootView, ivClose, tvConsent, tvContent,
          tvNoConsent, tvTitle);
  }
}
