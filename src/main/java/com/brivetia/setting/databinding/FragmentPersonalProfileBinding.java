/*
 * Binds the personal profile screen, a ConstraintLayout root, to fifteen typed child views: a
 * RoundFrameLayout head container, five AppCompatImageView icons, a LinearLayout background row, a
 * StatusBarView and seven AppCompatTextView labels and values. Callers obtain it through inflate,
 * which always finishes in bind, or by calling bind on an existing view. bind checks the children
 * one at a time in declaration order and stops at the first one it cannot find. It then reports
 * that id by resource name instead of building a partial binding.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.core.ui.widget.StatusBarView;
import com.brivetia.base.core.ui.widget.round.RoundFrameLayout;

import unnamed.BindingErrors;
import unnamed.LayoutRes2;
import unnamed.IdRes;

public final class FragmentPersonalProfileBinding implements ViewBinding {
    /**
     * Private root, reachable through getRoot, which returns the narrower ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as RoundFrameLayout, so the layout's view with this id must be that class or the
     * lookup cast in bind fails.
     */
    @NonNull
    public final RoundFrameLayout flUserHead;

    @NonNull
    public final AppCompatImageView ivSelectCamera;

    @NonNull
    public final AppCompatImageView ivSettingBack;

    @NonNull
    public final AppCompatImageView ivUserBackground;

    @NonNull
    public final AppCompatImageView ivUserBackgroundArrow;

    @NonNull
    public final AppCompatImageView ivUserHead;

    /**
     * A LinearLayout rather than a text or image view, so bind casts it separately.
     */
    @NonNull
    public final LinearLayout llUserBackground;

    @NonNull
    public final StatusBarView statusBarView;

    @NonNull
    public final AppCompatTextView tvUserBackgroundTitle;

    @NonNull
    public final AppCompatTextView tvUserID;

    @NonNull
    public final AppCompatTextView tvUserIDTitle;

    @NonNull
    public final AppCompatTextView tvUserIntroduction;

    @NonNull
    public final AppCompatTextView tvUserIntroductionTitle;

    @NonNull
    public final AppCompatTextView tvUserName;

    @NonNull
    public final AppCompatTextView tvUserNameTitle;

    /**
     * Private and called only at the end of bind, once all fifteen lookups have returned non-null.
     */
    private FragmentPersonalProfileBinding(@NonNull ConstraintLayout rootView, @NonNull RoundFrameLayout flUserHead, @NonNull AppCompatImageView ivSelectCamera, @NonNull AppCompatImageView ivSettingBack, @NonNull AppCompatImageView ivUserBackground, @NonNull AppCompatImageView ivUserBackgroundArrow, @NonNull AppCompatImageView ivUserHead, @NonNull LinearLayout llUserBackground, @NonNull StatusBarView statusBarView, @NonNull AppCompatTextView tvUserBackgroundTitle, @NonNull AppCompatTextView tvUserID, @NonNull AppCompatTextView tvUserIDTitle, @NonNull AppCompatTextView tvUserIntroduction, @NonNull AppCompatTextView tvUserIntroductionTitle, @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvUserNameTitle) {
        this.rootView = rootView;
        this.flUserHead = flUserHead;
        this.ivSelectCamera = ivSelectCamera;
        this.ivSettingBack = ivSettingBack;
        this.ivUserBackground = ivUserBackground;
        this.ivUserBackgroundArrow = ivUserBackgroundArrow;
        this.ivUserHead = ivUserHead;
        this.llUserBackground = llUserBackground;
        this.statusBarView = statusBarView;
        this.tvUserBackgroundTitle = tvUserBackgroundTitle;
        this.tvUserID = tvUserID;
        this.tvUserIDTitle = tvUserIDTitle;
        this.tvUserIntroduction = tvUserIntroduction;
        this.tvUserIntroductionTitle = tvUserIntroductionTitle;
        this.tvUserName = tvUserName;
        this.tvUserNameTitle = tvUserNameTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the inflated root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPersonalProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the parent only shapes layout
        // params; attachToParent true with a null parent would fail at addView.
        final View root = inflater.inflate(LayoutRes2.fragment_personal_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPersonalProfileBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so whichever check breaks leaves its own id here for the
        // error message.
        int id;
        missingId:
        {
            id = IdRes.flUserHead;
            // Each lookup searches only under rootView and yields null when the id is absent; the
            // cast throws if a view with the id has another class.
            RoundFrameLayout flUserHead = (RoundFrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flUserHead == null) {
                break missingId;
            }

            id = IdRes.ivSelectCamera;
            AppCompatImageView ivSelectCamera = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSelectCamera == null) {
                break missingId;
            }

            id = IdRes.ivSettingBack;
            AppCompatImageView ivSettingBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSettingBack == null) {
                break missingId;
            }

            id = IdRes.ivUserBackground;
            AppCompatImageView ivUserBackground = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserBackground == null) {
                break missingId;
            }

            id = IdRes.ivUserBackgroundArrow;
            AppCompatImageView ivUserBackgroundArrow = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserBackgroundArrow == null) {
                break missingId;
            }

            id = IdRes.ivUserHead;
            AppCompatImageView ivUserHead = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivUserHead == null) {
                break missingId;
            }

            // Lookups run in declaration order: if every view through tvUserID exists but
            // tvUserIDTitle does not, the eleventh check breaks with id set to
            // IdRes.tvUserIDTitle, and the last four ids are never searched.
            id = IdRes.llUserBackground;
            LinearLayout llUserBackground = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llUserBackground == null) {
                break missingId;
            }

            id = IdRes.statusBarView;
            StatusBarView statusBarView = (StatusBarView) ViewBindings.findChildViewById(rootView, id);
            if (statusBarView == null) {
                break missingId;
            }

            id = IdRes.tvUserBackgroundTitle;
            AppCompatTextView tvUserBackgroundTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserBackgroundTitle == null) {
                break missingId;
            }

            id = IdRes.tvUserID;
            AppCompatTextView tvUserID = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserID == null) {
                break missingId;
            }

            id = IdRes.tvUserIDTitle;
            AppCompatTextView tvUserIDTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserIDTitle == null) {
                break missingId;
            }

            id = IdRes.tvUserIntroduction;
            AppCompatTextView tvUserIntroduction = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserIntroduction == null) {
                break missingId;
            }

            id = IdRes.tvUserIntroductionTitle;
            AppCompatTextView tvUserIntroductionTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserIntroductionTitle == null) {
                break missingId;
            }

            id = IdRes.tvUserName;
            AppCompatTextView tvUserName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = IdRes.tvUserNameTitle;
            AppCompatTextView tvUserNameTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUserNameTitle == null) {
                break missingId;
            }

            // Reached only when no check broke out; the root must itself be a ConstraintLayout for
            // this cast.
            return new FragmentPersonalProfileBinding((ConstraintLayout) rootView, flUserHead, ivSelectCamera, ivSettingBack, ivUserBackground, ivUserBackgroundArrow, ivUserHead, llUserBackground, statusBarView, tvUserBackgroundTitle, tvUserID, tvUserIDTitle, tvUserIntroduction, tvUserIntroductionTitle, tvUserName, tvUserNameTitle);
        }
        // Resolves the stored id to its package:type/entry resource name for the message passed to
        // BindingErrors.fail.
        final String missingId = rootView.getResources().getResourceName(id);
        BindingErrors.fail("Missing required view with ID: ".concat(missingId));
        // The method ends here only if BindingErrors.fail returns normally.
        return null;
    }
}
