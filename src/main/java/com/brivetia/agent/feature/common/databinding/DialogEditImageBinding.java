/*
 * Holds typed references to the views of the edit-image dialog layout. inflate creates the view
 * tree and hands its root to bind, which looks up each required child by id and builds the binding
 * only when all of them are found. The root and shadowLayout fields point to the same
 * ShadowLayout. A child that is not found is reported by its resource name instead of building a
 * binding.
 */
package com.brivetia.agent.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds4;

public final class DialogEditImageBinding implements ViewBinding {
    private final ShadowLayout rootView;

    /**
     * Same object as rootView, because bind passes the root view for both fields.
     */
    public final ShadowLayout shadowLayout;

    public final TextView tvAlbum;

    public final TextView tvCamera;

    public final TextView tvCancel;

    private DialogEditImageBinding(ShadowLayout rootView, ShadowLayout shadowLayout, TextView tvAlbum, TextView tvCamera, TextView tvCancel) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.tvAlbum = tvAlbum;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.rootView;
    }

    public static DialogEditImageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogEditImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching, so layout params still come from viewGroup. When
        // attachToParent is true the view is added afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.dialog_edit_image, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogEditImageBinding bind(View view) {
        // The layout's root must be a ShadowLayout, or this cast throws ClassCastException before
        // any lookup runs.
        ShadowLayout root = (ShadowLayout) view;
        // Holds the id of the first child not found. Lookups run album, camera, cancel, so if
        // album is present and camera is absent, camera's name is reported and cancel is never
        // checked.
        int missingId;
        int albumId = ViewIds4.tvAlbum;
        TextView albumView = (TextView) ViewBindings.findChildViewById(view, albumId);
        if (albumView != null) {
            int cameraId = ViewIds4.tvCamera;
            TextView cameraView = (TextView) ViewBindings.findChildViewById(view, cameraId);
            if (cameraView != null) {
                int cancelId = ViewIds4.tvCancel;
                TextView cancelView = (TextView) ViewBindings.findChildViewById(view, cancelId);
                if (cancelView != null) {
                    return new DialogEditImageBinding(root, root, albumView, cameraView, cancelView);
                }
                missingId = cancelId;
            } else {
                missingId = cameraId;
            }
        } else {
            missingId = albumId;
        }
        // Builds the message from the resource name of missingId, and returns null if
        // reportMissingView returns normally.
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
