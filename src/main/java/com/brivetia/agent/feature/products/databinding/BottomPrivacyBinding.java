/*
 * Binds the bottom_privacy layout: a ConstraintLayout root holding two MaterialDividers and three
 * AppCompatTextViews for the paid service agreement, privacy policy and terms of service. inflate
 * creates the tree and delegates to bind, which resolves each child in turn. bind constructs the
 * holder only once every lookup has succeeded. The fields are final and public, so callers read
 * the views directly without repeated findViewById calls.
 */
package com.brivetia.agent.feature.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds3;

public final class BottomPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider d1;

  @NonNull
  public final MaterialDivider d2;

  @NonNull
  public final AppCompatTextView tvPaidServiceAgreement;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvTermOfService;

  /**
   * Private so that every instance comes from bind, which guarantees that none of the five child
   * views is null.
   */
  private BottomPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialDivider d1,
      @NonNull MaterialDivider d2, @NonNull AppCompatTextView tvPaidServiceAgreement,
      @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvTermOfService) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.tvPaidServiceAgreement = tvPaidServiceAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermOfService = tvTermOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but left detached. The addView
    // below attaches it only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.bottom_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPrivacyBinding bind(@NonNull View rootView) {

        // _id is reused for every lookup so the failure branch can name whichever ID was being
        // resolved, turned into a readable resource name by getResourceName.
        int _id = ViewIds3.d1;
        MaterialDivider d1 = (MaterialDivider) ViewBindings.findChildViewById(rootView, _id);
        // Lookups run in field order: d1, d2, tvPaidServiceAgreement, tvPrivacyPolicy,
        // tvTermOfService. The first missing view stops binding, so a layout lacking both d2 and
        // tvPrivacyPolicy reports only d2.
        if (d1 == null) {
            BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
            return null;
        }


        _id = ViewIds3.d2;
        MaterialDivider d2 = (MaterialDivider) ViewBindings.findChildViewById(rootView, _id);
        if (d2 == null) {
            BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
            return null;
        }


        _id = ViewIds3.tvPaidServiceAgreement;
        AppCompatTextView tvPaidServiceAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
        if (tvPaidServiceAgreement == null) {
            BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
            return null;
        }


        _id = ViewIds3.tvPrivacyPolicy;
        AppCompatTextView tvPrivacyPolicy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
        if (tvPrivacyPolicy == null) {
            BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
            return null;
        }


        _id = ViewIds3.tvTermOfService;
        AppCompatTextView tvTermOfService = (AppCompatTextView) ViewBindings.findChildViewById(rootView, _id);
        if (tvTermOfService == null) {
            BindingErrors.throwMissingView("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_id)));
            return null;
        }


        // The root is cast here rather than earlier, so a root that is not a ConstraintLayout
        // fails only after all five children were found.
        return new BottomPrivacyBinding((ConstraintLayout) rootView, d1, d2, tvPaidServiceAgreement,
            tvPrivacyPolicy, tvTermOfService);
  }
}
