/*
 * Binds the fragment_invitation_code layout, rooted at a ConstraintLayout, to eight typed child
 * views. inflate creates the tree, attaches it to parent only on request, and hands the root to
 * bind. bind looks up each id in a fixed order; at the first miss it skips construction and
 * reports that id's resource name through BindingErrors.fail. Since only bind calls the private
 * constructor, every returned binding has all eight fields set, and being final they keep those
 * views for the binding's lifetime.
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

public final class FragmentInvitationCodeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShadowLayout btnGetCode;

  /**
   * Found by its own id lookup in bind; it is not the object getRoot returns, which is the root
   * passed to bind.
   */
  public final ConstraintLayout clRoot;

  public final ClearAbleEditText etInput;

  public final AppCompatImageView ivClose;

  public final AppCompatTextView ivLogo;

  public final LinearLayout llInputBox;

  public final StatusBarView statusBarView;

  public final TextView tvGetCode;

  private FragmentInvitationCodeBinding(ConstraintLayout rootView,
      ShadowLayout btnGetCode, ConstraintLayout clRoot,
      ClearAbleEditText etInput, AppCompatImageView ivClose,
      AppCompatTextView ivLogo, LinearLayout llInputBox,
      StatusBarView statusBarView, TextView tvGetCode) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.clRoot = clRoot;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.llInputBox = llInputBox;
    this.statusBarView = statusBarView;
    this.tvGetCode = tvGetCode;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInvitationCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInvitationCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached here; attaching happens only through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds5.fragment_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInvitationCodeBinding bind(View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it holds the failing id: with
    // btnGetCode and clRoot found but etInput missing, the message names etInput.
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

      id = ViewIds.etInput;
      ClearAbleEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivLogo;
      // The found view is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      AppCompatTextView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = ViewIds.llInputBox;
      LinearLayout llInputBox = ViewBindings.findChildViewById(rootView, id);
      if (llInputBox == null) {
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

      // Several parameters share a type, so a swapped argument here would still compile; the order
      // must match the constructor's parameter list.
      return new FragmentInvitationCodeBinding((ConstraintLayout) rootView, btnGetCode, clRoot,
          etInput, ivClose, ivLogo, llInputBox, statusBarView, tvGetCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
