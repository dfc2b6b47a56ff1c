/*
 * Binds a dialog layout with a title, a scrolling message, a close icon, left and right buttons
 * with their text views, and a two-button row. inflate creates the view tree, and bind checks nine
 * children by id in a fixed order, building the binding only if all are present. Otherwise the
 * resource name of the first missing id is reported. The root ShadowLayout is held as both
 * rootView and rootContainer, so changes made through either affect the same view.
 */
package com.brivetia.agent.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds4;

public final class LayoutCustomDialogBinding implements ViewBinding {
    public final ShadowLayout btnDialogLeft;

    public final ShadowLayout btnDialogRight;

    public final NestedScrollView content;

    public final AppCompatImageView ivDialogClose;

    private final ShadowLayout rootView;

    /**
     * Not a separate child: bind passes the root view here as well as for rootView.
     */
    public final ShadowLayout rootContainer;

    public final ConstraintLayout trTwoButton;

    public final AppCompatTextView tvDialogLeft;

    public final AppCompatTextView tvDialogMessage;

    public final AppCompatTextView tvDialogRight;

    public final AppCompatTextView tvDialogTitle;

    private LayoutCustomDialogBinding(ShadowLayout rootView, ShadowLayout btnDialogLeft, ShadowLayout btnDialogRight, NestedScrollView content, AppCompatImageView ivDialogClose, ShadowLayout rootContainer, ConstraintLayout trTwoButton, AppCompatTextView tvDialogLeft, AppCompatTextView tvDialogMessage, AppCompatTextView tvDialogRight, AppCompatTextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnDialogLeft = btnDialogLeft;
        this.btnDialogRight = btnDialogRight;
        this.content = content;
        this.ivDialogClose = ivDialogClose;
        this.rootContainer = rootContainer;
        this.trTwoButton = trTwoButton;
        this.tvDialogLeft = tvDialogLeft;
        this.tvDialogMessage = tvDialogMessage;
        this.tvDialogRight = tvDialogRight;
        this.tvDialogTitle = tvDialogTitle;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.rootView;
    }

    public static LayoutCustomDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static LayoutCustomDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates unattached so viewGroup supplies layout params; the view is attached with
        // addView only when attachToParent is true.
        View inflate = layoutInflater.inflate(LayoutIds.layout_custom_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookup order is left button, right button, content, close icon, two-button row, left text,
     * message, right text, title. Each check runs only if all earlier ones succeeded.
     */
    public static LayoutCustomDialogBinding bind(View view) {
        // Set on the single failing branch. For example, with the buttons, content and close icon
        // present but tr_two_button absent, it becomes twoButtonId and no later lookup runs.
        int missingId;
        int leftButtonId = ViewIds4.btn_dialog_left;
        ShadowLayout leftButton = (ShadowLayout) ViewBindings.findChildViewById(view, leftButtonId);
        if (leftButton != null) {
            int rightButtonId = ViewIds4.btn_dialog_right;
            ShadowLayout rightButton = (ShadowLayout) ViewBindings.findChildViewById(view, rightButtonId);
            if (rightButton != null) {
                int contentId = ViewIds4.content;
                NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, contentId);
                if (nestedScrollView != null) {
                    int closeId = ViewIds4.ivDialogClose;
                    AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(view, closeId);
                    if (closeView != null) {
                        // The root cast comes after four lookups, so a layout missing one of those
                        // earlier children reports that id before a root type mismatch could
                        // throw.
                        ShadowLayout root = (ShadowLayout) view;
                        int twoButtonId = ViewIds4.tr_two_button;
                        ConstraintLayout twoButtonLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, twoButtonId);
                        if (twoButtonLayout != null) {
                            int leftTextId = ViewIds4.tv_dialog_left;
                            AppCompatTextView leftText = (AppCompatTextView) ViewBindings.findChildViewById(view, leftTextId);
                            if (leftText != null) {
                                int messageId = ViewIds4.tv_dialog_message;
                                AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(view, messageId);
                                if (messageText != null) {
                                    int rightTextId = ViewIds4.tv_dialog_right;
                                    AppCompatTextView rightText = (AppCompatTextView) ViewBindings.findChildViewById(view, rightTextId);
                                    if (rightText != null) {
                                        int titleId = ViewIds4.tv_dialog_title;
                                        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(view, titleId);
                                        if (titleText != null) {
                                            // Argument order matches the constructor, with root
                                            // given twice, for rootView and rootContainer.
                                            // Swapping the same-typed text views here would still
                                            // compile but would mix up the title, message and
                                            // labels.
                                            return new LayoutCustomDialogBinding(root, leftButton, rightButton, nestedScrollView, closeView, root, twoButtonLayout, leftText, messageText, rightText, titleText);
                                        }
                                        missingId = titleId;
                                    } else {
                                        missingId = rightTextId;
                                    }
                                } else {
                                    missingId = messageId;
                                }
                            } else {
                                missingId = leftTextId;
                            }
                        } else {
                            missingId = twoButtonId;
                        }
                    } else {
                        missingId = closeId;
                    }
                } else {
                    missingId = contentId;
                }
            } else {
                missingId = rightButtonId;
            }
        } else {
            missingId = leftButtonId;
        }
        // For example, when only the title is absent, this reports the resource name of
        // tv_dialog_title. null is returned if reportMissingView returns normally.
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
