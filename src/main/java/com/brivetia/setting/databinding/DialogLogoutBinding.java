/*
 * Binds the logout dialog layout, whose root is a ShadowLayout, to typed references for its cancel
 * and logout text views. Both inflate overloads end in bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up each id under the root and either returns a fully filled
 * binding or reports the missing view by its resource name.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutRes2;
import unnamed.IdRes;

public final class DialogLogoutBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final AppCompatTextView tvCancel;

    @NonNull
    public final AppCompatTextView tvLogout;

    /**
     * Private, so an instance exists only after bind has found both children, which keeps every
     * field non-null.
     */
    private DialogLogoutBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvLogout) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvLogout = tvLogout;
    }

    @NonNull
    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLogoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets parent supply layout params; the view is
        // attached by hand afterwards, so attachToParent true needs a non-null parent.
        final View root = inflater.inflate(LayoutRes2.dialog_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLogoutBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id tried, so a break leaves it on the first missing view: with
        // tvCancel found and tvLogout absent it holds IdRes.tvLogout.
        missingId:
        {
            id = IdRes.tvCancel;
            AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = IdRes.tvLogout;
            AppCompatTextView tvLogout = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLogout == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ShadowLayout.
            return new DialogLogoutBinding((ShadowLayout) rootView, tvCancel, tvLogout);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
