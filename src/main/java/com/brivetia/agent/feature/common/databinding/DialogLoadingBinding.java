/*
 * Binds the loading dialog's progress bar and title text. inflate builds the layout and passes its
 * root to bind. bind finds both children by id and returns a binding that holds them with the root
 * ShadowLayout; otherwise it reports the first child that is missing.
 */
package com.brivetia.agent.feature.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.LayoutIds;
import unnamed.ViewIds4;

public final class DialogLoadingBinding implements ViewBinding {
    private final ShadowLayout rootView;

    public final ProgressBar loadProgress;

    public final TextView tvTitle;

    private DialogLoadingBinding(ShadowLayout rootView, ProgressBar loadProgress, TextView tvTitle) {
        this.rootView = rootView;
        this.loadProgress = loadProgress;
        this.tvTitle = tvTitle;
    }

    @Override
    public ShadowLayout getRoot() {
        return this.rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DialogLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attaching is deferred to addView, so inflation can still use viewGroup for layout
        // params.
        View inflate = layoutInflater.inflate(LayoutIds.dialog_loading, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DialogLoadingBinding bind(View view) {
        int missingId;
        // The progress bar is checked first, so if both children are missing, only its id is
        // reported.
        int progressId = ViewIds4.loadProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, progressId);
        if (progressBar != null) {
            int titleId = ViewIds4.tv_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, titleId);
            if (titleView != null) {
                // The root is cast to ShadowLayout only after both children are found, so a
                // different root type throws here.
                return new DialogLoadingBinding((ShadowLayout) view, progressBar, titleView);
            }
            missingId = titleId;
        } else {
            missingId = progressId;
        }
        // The message uses the resource name of missingId, and null is returned if
        // reportMissingView returns normally.
        BindingErrors.reportMissingView("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }
}
