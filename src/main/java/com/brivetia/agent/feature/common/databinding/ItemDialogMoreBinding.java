/*
 * Binds one row of the more-dialog list, made of an image and a name text inside a LinearLayout
 * root. inflate builds the row and bind looks up both children by id. The root is exposed both
 * through getRoot and through the shadowLayout field, whose type here is LinearLayout. The first
 * child not found is reported by its resource name.
 */
package com.brivetia.agent.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds4;

public final class ItemDialogMoreBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView ivImage;

    /**
     * Same LinearLayout as rootView, not a separate child view.
     */
    public final LinearLayout shadowLayout;

    public final AppCompatTextView tvName;

    private ItemDialogMoreBinding(LinearLayout rootView, AppCompatImageView ivImage, LinearLayout shadowLayout, AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.shadowLayout = shadowLayout;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ItemDialogMoreBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static ItemDialogMoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup while not attaching gives the row layout params from the parent;
        // addView runs only when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.item_dialog_more, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemDialogMoreBinding bind(View view) {
        int missingId;
        int imageId = ViewIds4.ivImage;
        AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, imageId);
        if (imageView != null) {
            // The root is cast only after the image is found, so a layout with a wrong root type
            // and a missing image still reaches the error report rather than throwing.
            LinearLayout root = (LinearLayout) view;
            int nameId = ViewIds4.tvName;
            AppCompatTextView nameView = (AppCompatTextView) ViewBindings.findChildViewById(view, nameId);
            if (nameView != null) {
                return new ItemDialogMoreBinding(root, imageView, root, nameView);
            }
            missingId = nameId;
        } else {
            missingId = imageId;
        }
        // Reports the resource name of the missing image or name id, and returns null if
        // reportMissingView returns normally.
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
