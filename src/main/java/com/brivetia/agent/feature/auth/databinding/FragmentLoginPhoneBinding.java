/*
 * Binds the fragment_login_phone layout, rooted at a ConstraintLayout, to fourteen typed child
 * views. Both inflate overloads produce a view tree and pass its root to bind. bind resolves each
 * id in the same order the fields are declared and calls the private constructor only when all
 * fourteen are present. A missing id ends the search at that point and its resource name is passed
 * to BindingErrors.fail, so later ids are never looked up.
 */
package com.brivetia.agent.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.core.ui.widget.ClearAbleEditText;
import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.ViewIds;
import unnamed.LayoutIds5;

public final class FragmentLoginPhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShadowLayout btnGetCode;

  public final ConstraintLayout clRoot;

  public final ClearAbleEditText etLoginPhone;

  public final AppCompatImageView ivClose;

  public final AppCompatImageView ivLogo;

  public final AppCompatImageView ivPrivacy;

  public final LinearLayout llInputBox;

  public final LinearLayout llPrivacy;

  public final StatusBarView statusBarView;

  public final TextView tvGetCode;

  public final AppCompatTextView tvInvitationCode;

  public final TextView tvPrivacy;

  public final TextView tvPrivacyPolicy;

  public final TextView tvTermsOfService;

  /**
   * Only assigns; the fields are non-null because bind, the sole caller, checks each lookup first.
   */
  private FragmentLoginPhoneBinding(ConstraintLayout rootView,
      ShadowLayout btnGetCode, ConstraintLayout clRoot,
      ClearAbleEditText etLoginPhone, AppCompatImageView ivClose,
      AppCompatImageView ivLogo, AppCompatImageView ivPrivacy,
      LinearLayout llInputBox, LinearLayout llPrivacy,
      StatusBarView statusBarView, TextView tvGetCode,
      AppCompatTextView tvInvitationCode, TextView tvPrivacy,
      TextView tvPrivacyPolicy, TextView tvTermsOfService) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.clRoot = clRoot;
    this.etLoginPhone = etLoginPhone;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.ivPrivacy = ivPrivacy;
    this.llInputBox = llInputBox;
    this.llPrivacy = llPrivacy;
    this.statusBarView = statusBarView;
    this.tvGetCode = tvGetCode;
    this.tvInvitationCode = tvInvitationCode;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermsOfService = tvTermsOfService;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no parent to resolve against,
   * and leaves the tree unattached.
   */
  public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentLoginPhoneBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and leaves attachment to the flag; with
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds5.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginPhoneBinding bind(View rootView) {
    int id;
    // Each failed check breaks out of this block to the error path below. Because id is reassigned
    // before every lookup, it still identifies the failure: if the first eleven views are found
    // and tvPrivacy is not, the message names tvPrivacy.
    missingId: {
      id = ViewIds.btnGetCode;
      ShadowLayout btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = ViewIds.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = ViewIds.etLoginPhone;
      ClearAbleEditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.ivPrivacy;
      AppCompatImageView ivPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacy == null) {
        break missingId;
      }

      id = ViewIds.llInputBox;
      LinearLayout llInputBox = ViewBindings.findChildViewById(rootView, id);
      if (llInputBox == null) {
        break missingId;
      }

      id = ViewIds.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = ViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = ViewIds.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = ViewIds.tvInvitationCode;
      // Declared as AppCompatTextView, unlike the neighbouring TextView lookups, so the view under
      // this id must be of that class for the cast at this assignment to succeed.
      AppCompatTextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tvTermsOfService;
      TextView tvTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      // tvPrivacy, tvPrivacyPolicy and tvTermsOfService share the type TextView, and ivClose,
      // ivLogo and ivPrivacy share AppCompatImageView, so swapping two of them here would compile
      // but bind the wrong views.
      return new FragmentLoginPhoneBinding((ConstraintLayout) rootView, btnGetCode, clRoot,
          etLoginPhone, ivClose, ivLogo, ivPrivacy, llInputBox, llPrivacy, statusBarView, tvGetCode,
          tvInvitationCode, tvPrivacy, tvPrivacyPolicy, tvTermsOfService);
    }
    // getResourceName converts the numeric id into package:type/entry text; the return null is
    // reached only if BindingErrors.fail returns normally.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
