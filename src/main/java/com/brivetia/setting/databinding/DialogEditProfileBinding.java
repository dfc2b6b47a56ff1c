/*
 * Binds the edit-profile dialog layout: a ShadowLayout root with an editable text field, a close
 * container, a label, a counter text and a save text view. Callers reach each view as a public
 * field after inflate or bind. bind resolves the five children in order and fails on the first
 * that is absent, so any binding it returns has every field non-null.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.SettingLayouts;

public final class DialogEditProfileBinding implements ViewBinding {
    private final ShadowLayout rootView;

    /**
     * Declared as an AppCompatEditText, so the view at this id must be of that class or a
     * subclass.
     */
    public final AppCompatEditText edSettingEditProfile;

    public final FrameLayout ivClose;

    public final TextView settingEditProfile;

    public final TextView tvSettingEditProfileCount;

    public final AppCompatTextView tvSettingEditProfileSave;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private DialogEditProfileBinding(ShadowLayout rootView,AppCompatEditText edSettingEditProfile,
            FrameLayout ivClose,TextView settingEditProfile,TextView tvSettingEditProfileCount,
            AppCompatTextView tvSettingEditProfileSave) {
        this.rootView = rootView;
        this.edSettingEditProfile = edSettingEditProfile;
        this.ivClose = ivClose;
        this.settingEditProfile = settingEditProfile;
        this.tvSettingEditProfileCount = tvSettingEditProfileCount;
        this.tvSettingEditProfileSave = tvSettingEditProfileSave;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null for the addView call.
     */
    public static DialogEditProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(SettingLayouts.dialog_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup reuses id, so when the block is left, id names exactly the failing view.
     */
    public static DialogEditProfileBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = IdRes.edSettingEditProfile;
            AppCompatEditText edSettingEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (edSettingEditProfile == null) {
                break missingId;
            }

            id = IdRes.ivClose;
            FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = IdRes.settingEditProfile;
            TextView settingEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (settingEditProfile == null) {
                break missingId;
            }

            id = IdRes.tvSettingEditProfileCount;
            TextView tvSettingEditProfileCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingEditProfileCount == null) {
                break missingId;
            }

            // Checked last. For example, a layout missing both ivClose and
            // tvSettingEditProfileSave reports ivClose.
            id = IdRes.tvSettingEditProfileSave;
            AppCompatTextView tvSettingEditProfileSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingEditProfileSave == null) {
                break missingId;
            }

            // The root is cast to ShadowLayout only after all five lookups pass, so a wrong root
            // class surfaces here.
            return new DialogEditProfileBinding((ShadowLayout) rootView, edSettingEditProfile,
                    ivClose, settingEditProfile, tvSettingEditProfileCount,
                    tvSettingEditProfileSave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
