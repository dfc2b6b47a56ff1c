/*
 * Binds the fragment_login_verification_code layout, rooted at a ConstraintLayout, to six typed
 * child views, among them a VerificationCodeInputView. Both inflate overloads build the tree and
 * hand its root to bind. bind resolves the ids in the order the fields are declared and constructs
 * the binding only if all six are present. Otherwise the resource name of the first missing id
 * goes to BindingErrors.fail.
 */
package com.brivetia.agent.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.agent.feature.auth.view.VerificationCodeInputView;
import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.ViewIds;
import unnamed.LayoutIds5;

public final class FragmentLoginVerificationCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivClose;

  public final StatusBarView statusBarView;

  public final TextView tvVerificationCode;

  public final TextView tvVerificationCodeTitle;

  public final TextView tvVerificationDesc;

  public final VerificationCodeInputView vcvVerificationCode;

  /**
   * Only bind calls this, after checking every lookup, so each field is non-null and, being final,
   * keeps the view it was given.
   */
  private FragmentLoginVerificationCodeBinding(ConstraintLayout rootView,
      AppCompatImageView ivClose, StatusBarView statusBarView,
      TextView tvVerificationCode, TextView tvVerificationCodeTitle,
      TextView tvVerificationDesc, VerificationCodeInputView vcvVerificationCode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.statusBarView = statusBarView;
    this.tvVerificationCode = tvVerificationCode;
    this.tvVerificationCodeTitle = tvVerificationCodeTitle;
    this.tvVerificationDesc = tvVerificationDesc;
    this.vcvVerificationCode = vcvVerificationCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginVerificationCodeBinding inflate(LayoutInflater inflater) {
    // Passing null with false yields an unattached root whose layout attributes had no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  public static FragmentLoginVerificationCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching; the addView below is the only attach
    // step and needs a non-null parent.
    View root = inflater.inflate(LayoutIds5.fragment_login_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginVerificationCodeBinding bind(View rootView) {
    int id;
    // id is updated before each lookup so the error path can name the failure: with ivClose and
    // statusBarView found but tvVerificationCode missing, the message names tvVerificationCode.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = ViewIds.tvVerificationCode;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = ViewIds.tvVerificationCodeTitle;
      TextView tvVerificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCodeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvVerificationDesc;
      TextView tvVerificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationDesc == null) {
        break missingId;
      }

      id = ViewIds.vcvVerificationCode;
      // The found view is cast to VerificationCodeInputView here, so a view of a different class
      // under this id throws ClassCastException rather than reaching the null check.
      VerificationCodeInputView vcvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (vcvVerificationCode == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentLoginVerificationCodeBinding((ConstraintLayout) rootView, ivClose,
          statusBarView, tvVerificationCode, tvVerificationCodeTitle, tvVerificationDesc,
          vcvVerificationCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
