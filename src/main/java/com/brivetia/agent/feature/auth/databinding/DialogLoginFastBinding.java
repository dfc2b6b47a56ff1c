/*
 * Binds the dialog_login_fast layout, rooted at a RoundLinearLayout, to a holder with one text
 * view. Both inflate overloads end in bind, which requires tvInvitationCode and otherwise reports
 * its resource name through BindingErrors.fail.
 */
package com.brivetia.agent.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.core.ui.widget.round.RoundLinearLayout;

import unnamed.BindingErrors;
import unnamed.ViewIds;
import unnamed.LayoutIds5;

public final class DialogLoginFastBinding implements ViewBinding {
  private final RoundLinearLayout rootView;

  public final AppCompatTextView tvInvitationCode;

  private DialogLoginFastBinding(RoundLinearLayout rootView,
      AppCompatTextView tvInvitationCode) {
    this.rootView = rootView;
    this.tvInvitationCode = tvInvitationCode;
  }

  @Override
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  public static DialogLoginFastBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to resolve against, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  public static DialogLoginFastBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds5.dialog_login_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLoginFastBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.tvInvitationCode;
      AppCompatTextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a
      // RoundLinearLayout.
      return new DialogLoginFastBinding((RoundLinearLayout) rootView, tvInvitationCode);
    }
    // getResourceName gives the id in its package:type/entry form for the message; the return null
    // below runs only if fail returns.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.fail("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
