/*
 * Gives typed access to the views of the dialog_login_agreement layout: a close image, four text
 * views and the ShadowLayout root. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up the five children by id in a fixed order and calls the private constructor
 * only after all five are found, so a returned binding never holds a null field. The first id that
 * cannot be found ends the lookup, and its resource name is reported through BindingErrors.fail.
 */
package com.brivetia.agent.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.ViewIds;
import unnamed.LayoutIds5;

public final class DialogLoginAgreementBinding implements ViewBinding {
  private final ShadowLayout rootView;

  public final AppCompatImageView ivClose;

  public final AppCompatTextView tvConsent;

  public final AppCompatTextView tvContent;

  public final AppCompatTextView tvNoConsent;

  public final AppCompatTextView tvTitle;

  private DialogLoginAgreementBinding(ShadowLayout rootView,
      AppCompatImageView ivClose, AppCompatTextView tvConsent,
      AppCompatTextView tvContent, AppCompatTextView tvNoConsent,
      AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConsent = tvConsent;
    this.tvContent = tvContent;
    this.tvNoConsent = tvNoConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  public ShadowLayout getRoot() {
    return rootView;
  }

  public static DialogLoginAgreementBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLoginAgreementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out the root's layout parameters for it, and false
    // leaves the tree detached so that only the flag below decides attachment; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds5.dialog_login_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoginAgreementBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the missing view: if ivClose is
    // found and tvConsent is not, the message names tvConsent.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvConsent;
      AppCompatTextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = ViewIds.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tvNoConsent;
      AppCompatTextView tvNoConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoConsent == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ShadowLayout.
      return new DialogLoginAgreementBinding((ShadowLayout) rootView, ivClose, tvConsent, tvContent,
          tvNoConsent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
