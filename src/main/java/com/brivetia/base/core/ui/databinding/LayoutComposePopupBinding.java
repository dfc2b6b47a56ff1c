/*
 * Binds the Compose popup layout, a ConstraintLayout root holding a single ComposeView, so callers
 * can set Compose content on composeView and use getRoot as the popup's view. inflate creates the
 * hierarchy and passes it to bind, which checks for the ComposeView and builds the holder.
 */
package com.brivetia.base.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import unnamed.BindingErrors;
import unnamed.PopupLayoutIds;
import unnamed.ViewIds5;

public final class LayoutComposePopupBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ComposeView composeView;

    private LayoutComposePopupBinding(ConstraintLayout rootView,ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static LayoutComposePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutComposePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. Inflating with attachToRoot false
        // keeps root pointing at the inflated layout rather than the parent.
        View root = inflater.inflate(PopupLayoutIds.layout_compose_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose descendants include the compose view id. The root itself must be a
     * ConstraintLayout for the cast.
     */
    public static LayoutComposePopupBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = ViewIds5.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new LayoutComposePopupBinding((ConstraintLayout) rootView, composeView);
        }
        // Reached only when the lookup failed, so id still holds the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
