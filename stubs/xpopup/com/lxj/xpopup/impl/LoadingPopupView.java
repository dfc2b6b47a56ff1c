// Stands in for XPopup's LoadingPopupView: a centred progress indicator with a title.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * With a layout id, that layout is the content and the title goes into its view with id
 * "tv_title" (or its first TextView); without one, a progress bar and a text are built in code.
 */
public class LoadingPopupView extends CenterPopupView {
    /** How the progress is drawn; the stand-in draws one indeterminate ProgressBar for both. */
    public enum Style {
        Spinner,
        ProgressBar
    }

    private final int bindLayoutId;
    private CharSequence title;

    public LoadingPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        // Gives 0 when no layout id is bound, unlike XPopup, which falls back to its own loading
        // layout; addInnerContent then builds the box in code instead of inflating anything.
        return bindLayoutId;
    }

    @Override
    protected void addInnerContent() {
        if (bindLayoutId != 0) {
            super.addInnerContent();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * density);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setTextColor(Color.DKGRAY);
        text.setPadding(0, (int) (10 * density), 0, 0);
        box.addView(text);
        centerPopupContainer.addView(box);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        applyTitle();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        applyTitle();
        return this;
    }

    private void applyTitle() {
        View content = getPopupImplView();
        if (content == null) return;
        TextView titleView = null;
        int id = getResources().getIdentifier("tv_title", "id", getContext().getPackageName());
        if (id != 0) titleView = content.findViewById(id);
        // Falling back to the first TextView in the content tree is this stub's own rule; XPopup
        // sets the title only on its view with id tv_title.
        if (titleView == null) titleView = firstTextView(content);
        if (titleView == null) return;
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
