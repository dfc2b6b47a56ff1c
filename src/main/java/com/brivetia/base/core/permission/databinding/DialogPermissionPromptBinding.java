/*
 * Wraps the inflated permission prompt dialog, whose root is a ShadowLayout, and exposes its two
 * button layouts and two text views as public fields. inflate builds the view hierarchy and hands
 * it to bind. bind looks up each child by id in a fixed order and builds the holder only when all
 * four are found. bind can also be called directly on a view inflated elsewhere.
 */
package com.brivetia.base.core.permission.databinding;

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
import unnamed.PermissionLayouts;
import unnamed.PermissionPromptIds;

public final class DialogPermissionPromptBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind.
     */
    private final ShadowLayout rootView;

    public final ShadowLayout btnLeft;

    public final ShadowLayout btnRight;

    public final AppCompatTextView tvMessage;

    public final AppCompatTextView tvTitle;

    private DialogPermissionPromptBinding(ShadowLayout rootView,ShadowLayout btnLeft,
            ShadowLayout btnRight,AppCompatTextView tvMessage,AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so the root gets no layout params from a parent.
     */
    public static DialogPermissionPromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPermissionPromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // it. The call still returns the inflated root rather than the parent, which is what bind
        // must receive.
        View root = inflater.inflate(PermissionLayouts.dialog_permission_prompt, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView cannot be called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must itself be a ShadowLayout, or the cast in the return statement throws.
     */
    public static DialogPermissionPromptBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run btnLeft, btnRight, tvMessage, tvTitle. If several are missing, the error
            // names the earliest, e.g. btnLeft.
            id = PermissionPromptIds.btnLeft;
            ShadowLayout btnLeft = ViewBindings.findChildViewById(rootView, id);
            if (btnLeft == null) {
                break missingId;
            }

            id = PermissionPromptIds.btnRight;
            ShadowLayout btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = PermissionPromptIds.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = PermissionPromptIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogPermissionPromptBinding((ShadowLayout) rootView, btnLeft, btnRight,
                    tvMessage, tvTitle);
        }
        // Turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
