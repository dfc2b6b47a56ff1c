/*
 * Binds the related-agreement screen, a ConstraintLayout root, to a back icon, a StatusBarView and
 * seven text entries. The one-argument inflate passes no parent, the three-argument inflate
 * inflates and optionally attaches, and both return whatever bind produces. bind looks up the nine
 * child ids in order and constructs the binding once all are found. Otherwise it hands the first
 * missing id's resource name to BindingErrors.fail.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.core.ui.widget.StatusBarView;

import unnamed.BindingErrors;
import unnamed.LayoutRes2;
import unnamed.IdRes;

public final class FragmentRelatedAgreementBinding implements ViewBinding {
    /**
     * Private root, reachable through getRoot, which narrows the return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSettingBack;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final AppCompatTextView tvSettingAgreement;

    @NonNull
    public final AppCompatTextView tvSettingCommunityAgreement;

    @NonNull
    public final AppCompatTextView tvSettingInfoCollectList;

    @NonNull
    public final AppCompatTextView tvSettingInfoShareList;

    @NonNull
    public final AppCompatTextView tvSettingPaidServiceAgreement;

    @NonNull
    public final AppCompatTextView tvSettingPrivacyPolicy;

    @NonNull
    public final AppCompatTextView tvSettingPrivacySummary;

    /**
     * Private, so the only route to an instance is bind, after all nine children have been found
     * non-null.
     */
    private FragmentRelatedAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivSettingBack, @NonNull StatusBarView statusBarView, @NonNull AppCompatTextView tvSettingAgreement, @NonNull AppCompatTextView tvSettingCommunityAgreement, @NonNull AppCompatTextView tvSettingInfoCollectList, @NonNull AppCompatTextView tvSettingInfoShareList, @NonNull AppCompatTextView tvSettingPaidServiceAgreement, @NonNull AppCompatTextView tvSettingPrivacyPolicy, @NonNull AppCompatTextView tvSettingPrivacySummary) {
        this.rootView = rootView;
        this.ivSettingBack = ivSettingBack;
        this.statusBarView = statusBarView;
        this.tvSettingAgreement = tvSettingAgreement;
        this.tvSettingCommunityAgreement = tvSettingCommunityAgreement;
        this.tvSettingInfoCollectList = tvSettingInfoCollectList;
        this.tvSettingInfoShareList = tvSettingInfoShareList;
        this.tvSettingPaidServiceAgreement = tvSettingPaidServiceAgreement;
        this.tvSettingPrivacyPolicy = tvSettingPrivacyPolicy;
        this.tvSettingPrivacySummary = tvSettingPrivacySummary;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRelatedAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRelatedAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching afterwards keeps attachment optional while parent
        // still supplies layout params; attachToParent true needs a non-null parent.
        final View root = inflater.inflate(LayoutRes2.fragment_related_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRelatedAgreementBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it names the view that was absent.
        int id;
        missingId:
        {
            id = IdRes.ivSettingBack;
            // Searches beneath rootView only and returns null for an absent id; a view found under
            // the id but of another class fails the cast.
            AppCompatImageView ivSettingBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSettingBack == null) {
                break missingId;
            }

            id = IdRes.statusBarView;
            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = IdRes.tvSettingAgreement;
            AppCompatTextView tvSettingAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingAgreement == null) {
                break missingId;
            }

            id = IdRes.tvSettingCommunityAgreement;
            AppCompatTextView tvSettingCommunityAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingCommunityAgreement == null) {
                break missingId;
            }

            id = IdRes.tvSettingInfoCollectList;
            AppCompatTextView tvSettingInfoCollectList = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingInfoCollectList == null) {
                break missingId;
            }

            id = IdRes.tvSettingInfoShareList;
            AppCompatTextView tvSettingInfoShareList = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingInfoShareList == null) {
                break missingId;
            }

            id = IdRes.tvSettingPaidServiceAgreement;
            AppCompatTextView tvSettingPaidServiceAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPaidServiceAgreement == null) {
                break missingId;
            }

            // Order decides which id gets reported: if both tvSettingPrivacyPolicy and
            // tvSettingPrivacySummary were absent, the check here breaks first, and the message
            // names only tvSettingPrivacyPolicy.
            id = IdRes.tvSettingPrivacyPolicy;
            AppCompatTextView tvSettingPrivacyPolicy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPrivacyPolicy == null) {
                break missingId;
            }

            id = IdRes.tvSettingPrivacySummary;
            AppCompatTextView tvSettingPrivacySummary = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSettingPrivacySummary == null) {
                break missingId;
            }

            // Runs only when all nine checks pass; the root itself must be a ConstraintLayout.
            return new FragmentRelatedAgreementBinding((ConstraintLayout) rootView, ivSettingBack, statusBarView, tvSettingAgreement, tvSettingCommunityAgreement, tvSettingInfoCollectList, tvSettingInfoShareList, tvSettingPaidServiceAgreement, tvSettingPrivacyPolicy, tvSettingPrivacySummary);
        }
        // Turns the stored id into its package:type/entry name so the failure message identifies
        // the absent view.
        final String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        // Reached only if BindingErrors.fail returns normally.
        return null;
    }
}
