/*
 * Binds the edit-background dialog layout, which offers album, camera and cancel entries under a
 * title text. The binding treats its root ShadowLayout as the shadowLayout view too, so getRoot
 * and that field refer to one object. bind looks up only the four text views and builds the holder
 * once all exist.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.SettingLayouts;

public final class DialogEditBackgroundBinding implements ViewBinding {
    private final ShadowLayout rootView;

    /**
     * Same object as rootView; no child lookup is made for it.
     */
    public final ShadowLayout shadowLayout;

    public final TextView tvAlbum;

    public final TextView tvCamera;

    public final TextView tvCancel;

    public final TextView tvCreationsTitle;

    private DialogEditBackgroundBinding(ShadowLayout rootView,ShadowLayout shadowLayout,
            TextView tvAlbum,TextView tvCamera,TextView tvCancel,TextView tvCreationsTitle) {
        this.rootView = rootView;
        this.shadowLayout = shadowLayout;
        this.tvAlbum = tvAlbum;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
        this.tvCreationsTitle = tvCreationsTitle;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    public static DialogEditBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(SettingLayouts.dialog_edit_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast runs before any lookup, so a root of another class throws before any missing child
     * is reported.
     */
    public static DialogEditBackgroundBinding bind(@NonNull View rootView) {
        // The root view doubles as the shadowLayout child.
        ShadowLayout shadowLayout = (ShadowLayout) rootView;
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The lookup order tvAlbum, tvCamera, tvCancel, tvCreationsTitle decides which id is
            // reported when several are absent.
            id = IdRes.tvAlbum;
            TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = IdRes.tvCamera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = IdRes.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = IdRes.tvCreationsTitle;
            TextView tvCreationsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCreationsTitle == null) {
                break missingId;
            }

            return new DialogEditBackgroundBinding(shadowLayout,
                    shadowLayout, tvAlbum, tvCamera, tvCancel, tvCreationsTitle);
        }
        // For example, if only tvCancel is missing, the first two lookups pass and the message
        // names tvCancel.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
