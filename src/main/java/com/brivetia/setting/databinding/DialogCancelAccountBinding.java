/*
 * Binds the cancel-account dialog layout: a ShadowLayout root with a close container, a confirm
 * button layout and two text views. bind checks the four children in declaration order and only
 * then builds the holder. inflate, the usual entry point, routes through bind, so both paths fail
 * the same way on a missing view.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import unnamed.BindingErrors;
import unnamed.IdRes;
import unnamed.SettingLayouts;

public final class DialogCancelAccountBinding implements ViewBinding {
    private final ShadowLayout rootView;

    /**
     * Typed as a plain TextView here, although the edit-profile binding holds the same id as an
     * AppCompatEditText. The view in this layout must be a TextView, or the assignment in bind
     * throws a ClassCastException.
     */
    public final TextView edSettingEditProfile;

    public final FrameLayout ivSettingClose;

    public final ShadowLayout settingCancelAccountConfirm;

    public final TextView settingEditProfile;

    private DialogCancelAccountBinding(ShadowLayout rootView,TextView edSettingEditProfile,
            FrameLayout ivSettingClose,ShadowLayout settingCancelAccountConfirm,
            TextView settingEditProfile) {
        this.rootView = rootView;
        this.edSettingEditProfile = edSettingEditProfile;
        this.ivSettingClose = ivSettingClose;
        this.settingCancelAccountConfirm = settingCancelAccountConfirm;
        this.settingEditProfile = settingEditProfile;
    }

    @Override
    public ShadowLayout getRoot() {
        return rootView;
    }

    public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets the parent's layout params but is not attached here, so bind receives the
        // ShadowLayout itself.
        View root = inflater.inflate(SettingLayouts.dialog_cancel_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A rootView that is not a ShadowLayout throws at the cast even when all four children exist.
     */
    public static DialogCancelAccountBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = IdRes.edSettingEditProfile;
            TextView edSettingEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (edSettingEditProfile == null) {
                break missingId;
            }

            id = IdRes.ivSettingClose;
            FrameLayout ivSettingClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSettingClose == null) {
                break missingId;
            }

            id = IdRes.settingCancelAccountConfirm;
            // The confirm button must be declared as a ShadowLayout in the layout, since the
            // lookup result is assigned to that type.
            ShadowLayout settingCancelAccountConfirm = ViewBindings.findChildViewById(rootView, id);
            if (settingCancelAccountConfirm == null) {
                break missingId;
            }

            id = IdRes.settingEditProfile;
            TextView settingEditProfile = ViewBindings.findChildViewById(rootView, id);
            if (settingEditProfile == null) {
                break missingId;
            }

            return new DialogCancelAccountBinding((ShadowLayout) rootView, edSettingEditProfile,
                    ivSettingClose, settingCancelAccountConfirm, settingEditProfile);
        }
        // Names the id held when the block was left; for example, it is ivSettingClose if the
        // first lookup succeeded and the second did not.
        String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        return null;
    }
}
