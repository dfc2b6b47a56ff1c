/*
 * Binds the edit-username dialog layout, whose ShadowLayout root holds a close container, a label,
 * a ClearAbleEditText input and a save text view. inflate creates and optionally attaches the
 * layout, then bind finds the four children in order and constructs the holder. A layout missing
 * any of them produces a failure naming that id instead of a binding.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.core.ui.widget.ClearAbleEditText;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.SettingLayouts;

public final class DialogEditUsernameBinding implements ViewBinding {
    private final ShadowLayout rootView;

    public final FrameLayout ivSettingEditNameClose;

    public final TextView settingEditName;

    /**
     * The input is the project's ClearAbleEditText, so the view at this id must be that class or a
     * subclass.
     */
    public final ClearAbleEditText tvSettingEditName;

    public final AppCompatTextView tvSettingEditNameSave;

    private DialogEditUsernameBinding(ShadowLayout rootView,FrameLayout ivSettingEditNameClose,
            TextView settingEditName,ClearAbleEditText tvSettingEditName,
            AppCompatTextView tvSettingEditNameSave) {
        this.rootView = rootView;
        this.ivSettingEditNameClose = ivSettingEditNameClose;
        this.settingEditName = settingEditName;
        this.tvSettingEditName = tvSettingEditName;
        this.tvSettingEditNameSave = tvSettingEditNameSave;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false, then calling addView only when asked, returns the
        // layout root in both cases, which keeps the cast in bind valid.
        View root = inflater.inflate(SettingLayouts.dialog_edit_username, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also usable on a view already inflated elsewhere, as long as its root is a ShadowLayout.
     */
    public static DialogEditUsernameBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = IdRes.ivSettingEditNameClose;
            FrameLayout ivSettingEditNameClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingEditNameClose == null) {
                break missingId;
            }

            id = IdRes.settingEditName;
            TextView settingEditName = ViewBindings.findChildViewById(rootView, id);
            if (settingEditName == null) {
                break missingId;
            }

            id = IdRes.tvSettingEditName;
            ClearAbleEditText tvSettingEditName = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingEditName == null) {
                break missingId;
            }

            id = IdRes.tvSettingEditNameSave;
            AppCompatTextView tvSettingEditNameSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSettingEditNameSave == null) {
                break missingId;
            }

            return new DialogEditUsernameBinding((ShadowLayout) rootView,
                    ivSettingEditNameClose, settingEditName, tvSettingEditName,
                    tvSettingEditNameSave);
        }
        // Never reached when every lookup succeeds. When tvSettingEditName is absent, id still
        // holds that view's id here.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
