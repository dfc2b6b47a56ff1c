/*
 * Binds the account settings screen, a ConstraintLayout root, to typed fields for a back icon, a
 * StatusBarView and four text rows. The one-argument inflate delegates with no parent, and the
 * three-argument inflate inflates, optionally attaches, then passes the root to bind. bind
 * resolves the six child ids in a fixed order inside a labeled block. It builds the binding only
 * when every child is present, and otherwise reports the first absent id.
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

public final class FragmentAccountSettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivSettingBack;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final AppCompatTextView tvAssociateAccount;

    @NonNull
    public final AppCompatTextView tvAssociateAccountMark;

    @NonNull
    public final AppCompatTextView tvDeregisterAccount;

    @NonNull
    public final AppCompatTextView tvEditPersonalData;

    /**
     * Reached only from bind after all six lookups succeed, so no field is ever null.
     */
    private FragmentAccountSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivSettingBack, @NonNull StatusBarView statusBarView, @NonNull AppCompatTextView tvAssociateAccount, @NonNull AppCompatTextView tvAssociateAccountMark, @NonNull AppCompatTextView tvDeregisterAccount, @NonNull AppCompatTextView tvEditPersonalData) {
        this.rootView = rootView;
        this.ivSettingBack = ivSettingBack;
        this.statusBarView = statusBarView;
        this.tvAssociateAccount = tvAssociateAccount;
        this.tvAssociateAccountMark = tvAssociateAccountMark;
        this.tvDeregisterAccount = tvDeregisterAccount;
        this.tvEditPersonalData = tvEditPersonalData;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, while a non-null parent still provides
        // layout params; addView then attaches only on request, which requires parent to be
        // non-null.
        final View root = inflater.inflate(LayoutRes2.fragment_account_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId:
        {
            id = IdRes.ivSettingBack;
            // findChildViewById searches only beneath rootView and returns null when the id is
            // absent; a view with that id but a different class fails the cast instead.
            AppCompatImageView ivSettingBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSettingBack == null) {
                break missingId;
            }

            id = IdRes.statusBarView;
            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = IdRes.tvAssociateAccount;
            AppCompatTextView tvAssociateAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAssociateAccount == null) {
                break missingId;
            }

            id = IdRes.tvAssociateAccountMark;
            AppCompatTextView tvAssociateAccountMark = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAssociateAccountMark == null) {
                break missingId;
            }

            id = IdRes.tvDeregisterAccount;
            AppCompatTextView tvDeregisterAccount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeregisterAccount == null) {
                break missingId;
            }

            id = IdRes.tvEditPersonalData;
            AppCompatTextView tvEditPersonalData = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEditPersonalData == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws.
            return new FragmentAccountSettingsBinding((ConstraintLayout) rootView, ivSettingBack, statusBarView, tvAssociateAccount, tvAssociateAccountMark, tvDeregisterAccount, tvEditPersonalData);
        }
        // getResourceName yields the package:type/entry form, so the message reads "Missing
        // required view with ID: " followed by that name.
        final String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
