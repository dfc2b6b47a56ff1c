/*
 * Binds a dialog made of a close icon and a list. inflate creates the layout, and bind finds the
 * two children by id and stores the root ShadowLayout twice, as rootView and as shadowLayout. If a
 * child is not found, the first missing one is reported by its resource name and no binding is
 * built.
 */
package com.brivetia.agent.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds4;

public final class DialogMoreBinding implements ViewBinding {
    private final ShadowLayout rootView;

    public final AppCompatImageView ivClose;

    public final RecyclerView rvList;

    /**
     * Same instance as rootView, because bind passes the root view for both fields.
     */
    public final ShadowLayout shadowLayout;

    private DialogMoreBinding(ShadowLayout rootView, AppCompatImageView ivClose, RecyclerView rvList, ShadowLayout shadowLayout) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.rvList = rvList;
        this.shadowLayout = shadowLayout;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.rootView;
    }

    public static DialogMoreBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogMoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so viewGroup supplies layout params; the view is added only when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.dialog_more, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogMoreBinding bind(View view) {
        int missingId;
        // The close icon is looked up before the list, so it is the one reported when both are
        // absent.
        int closeId = ViewIds4.ivClose;
        AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(view, closeId);
        if (closeView != null) {
            int listId = ViewIds4.rvList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, listId);
            if (recyclerView != null) {
                // Both casts of view require a ShadowLayout root, otherwise they throw
                // ClassCastException.
                return new DialogMoreBinding((ShadowLayout) view, closeView, recyclerView, (ShadowLayout) view);
            }
            missingId = listId;
        } else {
            missingId = closeId;
        }
        // Reports the resource name of the missing id, and returns null if reportMissingView
        // returns normally.
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
