/*
 * Wraps an inflated settings screen layout so callers reach its root ConstraintLayout and twelve
 * child views through typed final fields instead of repeated id lookups. Both inflate overloads
 * funnel into bind, which resolves each child by id in a fixed order and builds an instance only
 * when all twelve are found. When one is absent, bind turns the last id it tried into a resource
 * name and hands a message to BindingErrors.report, then returns null if that call returns.
 * Instances hold no state beyond the views captured at construction.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.LayoutRes2;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; bind casts the inflated root view to
   * ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSettingBack;

  @NonNull
  public final LinearLayout llSettingUnidiffuser;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvSettingAccountSetting;

  @NonNull
  public final AppCompatTextView tvSettingAppVersion;

  @NonNull
  public final AppCompatTextView tvSettingCancelSubscription;

  @NonNull
  public final AppCompatTextView tvSettingCreatorCommunity;

  @NonNull
  public final AppCompatTextView tvSettingHelpCenter;

  @NonNull
  public final AppCompatTextView tvSettingLogout;

  @NonNull
  public final AppCompatTextView tvSettingMyCredit;

  @NonNull
  public final AppCompatTextView tvSettingRelatedAgreement;

  @NonNull
  public final AppCompatTextView tvSettingSubscriptionPackage;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSettingBack, @NonNull LinearLayout llSettingUnidiffuser,
      @NonNull StatusBarView statusBarView, @NonNull AppCompatTextView tvSettingAccountSetting,
      @NonNull AppCompatTextView tvSettingAppVersion,
      @NonNull AppCompatTextView tvSettingCancelSubscription,
      @NonNull AppCompatTextView tvSettingCreatorCommunity,
      @NonNull AppCompatTextView tvSettingHelpCenter, @NonNull AppCompatTextView tvSettingLogout,
      @NonNull AppCompatTextView tvSettingMyCredit,
      @NonNull AppCompatTextView tvSettingRelatedAgreement,
      @NonNull AppCompatTextView tvSettingSubscriptionPackage) {
    this.rootView = rootView;
    this.ivSettingBack = ivSettingBack;
    this.llSettingUnidiffuser = llSettingUnidiffuser;
    this.statusBarView = statusBarView;
    this.tvSettingAccountSetting = tvSettingAccountSetting;
    this.tvSettingAppVersion = tvSettingAppVersion;
    this.tvSettingCancelSubscription = tvSettingCancelSubscription;
    this.tvSettingCreatorCommunity = tvSettingCreatorCommunity;
    this.tvSettingHelpCenter = tvSettingHelpCenter;
    this.tvSettingLogout = tvSettingLogout;
    this.tvSettingMyCredit = tvSettingMyCredit;
    this.tvSettingRelatedAgreement = tvSettingRelatedAgreement;
    this.tvSettingSubscriptionPackage = tvSettingSubscriptionPackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the tree gets no parent-derived
   * layout parameters and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always told not to attach, so parent only supplies layout parameters during
   * inflation; when attachToParent is true the root is added by hand with addView before binding,
   * so the view is attached exactly once.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids, such as a root inflated elsewhere;
   * each lookup goes through ViewBindings.findChildViewById against rootView.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Any break leaves this block with id still holding the lookup that failed and skips the
    // constructor call; for example, if ivSettingBack is found but llSettingUnidiffuser is not, id
    // equals IdRes.llSettingUnidiffuser when control reaches the error path, and the later ten ids
    // are never checked.
    missingId: {
      id = IdRes.ivSettingBack;
      AppCompatImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = IdRes.llSettingUnidiffuser;
      LinearLayout llSettingUnidiffuser = ViewBindings.findChildViewById(rootView, id);
      if (llSettingUnidiffuser == null) {
        break missingId;
      }

      id = IdRes.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = IdRes.tvSettingAccountSetting;
      AppCompatTextView tvSettingAccountSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAccountSetting == null) {
        break missingId;
      }

      id = IdRes.tvSettingAppVersion;
      AppCompatTextView tvSettingAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAppVersion == null) {
        break missingId;
      }

      id = IdRes.tvSettingCancelSubscription;
      AppCompatTextView tvSettingCancelSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingCancelSubscription == null) {
        break missingId;
      }

      id = IdRes.tvSettingCreatorCommunity;
      AppCompatTextView tvSettingCreatorCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingCreatorCommunity == null) {
        break missingId;
      }

      id = IdRes.tvSettingHelpCenter;
      AppCompatTextView tvSettingHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingHelpCenter == null) {
        break missingId;
      }

      id = IdRes.tvSettingLogout;
      AppCompatTextView tvSettingLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingLogout == null) {
        break missingId;
      }

      id = IdRes.tvSettingMyCredit;
      AppCompatTextView tvSettingMyCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingMyCredit == null) {
        break missingId;
      }

      id = IdRes.tvSettingRelatedAgreement;
      AppCompatTextView tvSettingRelatedAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingRelatedAgreement == null) {
        break missingId;
      }

      id = IdRes.tvSettingSubscriptionPackage;
      AppCompatTextView tvSettingSubscriptionPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSubscriptionPackage == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires rootView itself to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentSettingBinding((ConstraintLayout) rootView, ivSettingBack,
          llSettingUnidiffuser, statusBarView, tvSettingAccountSetting, tvSettingAppVersion,
          tvSettingCancelSubscription, tvSettingCreatorCommunity, tvSettingHelpCenter,
          tvSettingLogout, tvSettingMyCredit, tvSettingRelatedAgreement,
          tvSettingSubscriptionPackage);
    }
    // Converts the failing numeric id to its package-qualified resource name so the message names
    // the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    BindingErrors.report("Missing required view with ID: ".concat(missingId));
    // Only reached if BindingErrors.report returns normally, in which case callers receive null
    // instead of a binding.
    return null;
  }
}
