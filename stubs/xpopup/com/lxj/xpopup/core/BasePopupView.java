// Stands in for XPopup's BasePopupView: a full-screen layer, in a transparent window of its own, that holds one popup.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Lifecycle: the first show() builds the container of the variant, adds the content
 * (addInnerContent(), by default the layout of getImplLayoutId()) and calls onCreate(); every show()
 * puts this layer in a new full-screen dialog window, above whatever window is on top (an activity or a
 * dialog), and calls onShow(); dismiss() closes that window and calls onDismiss().
 * With isDestroyOnDismiss the content is dropped, so the next show() builds it again.
 */
public abstract class BasePopupView extends FrameLayout {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private View implView;
    private boolean created;
    private boolean showing;
    private Runnable afterDismiss;
    private ComponentDialog window;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setClickable(true);
        // A tap on the layer outside the popup's container closes it when the options allow.
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
        // Keeps the popup above the navigation bar and, when asked, above the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            int bottom = 0;
            if (popupInfo.hasNavigationBar) {
                bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            }
            if (popupInfo.moveUpToKeyboard) {
                Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
                bottom = Math.max(bottom, ime.bottom);
            }
            v.setPadding(0, 0, 0, bottom);
            return insets;
        });
    }

    /** The container of the variant that holds the content. */
    protected abstract FrameLayout getPopupContainer();

    /** Size and gravity of the container inside the full-screen layer. */
    protected abstract LayoutParams getPopupContainerParams();

    protected int getImplLayoutId() {
        return 0;
    }

    /** Upper bound of the container's width in px; 0 means no bound. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Fixed width of the container in px; 0 lets the variant decide. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Adds the content to the container; by default the layout of getImplLayoutId(). */
    protected void addInnerContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            FrameLayout container = getPopupContainer();
            implView = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
            container.addView(implView);
        }
    }

    /** The inflated content, or the first view a subclass added to the container itself. */
    public View getPopupImplView() {
        if (implView == null && getPopupContainer().getChildCount() > 0) {
            return getPopupContainer().getChildAt(0);
        }
        return implView;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || showing) return this;
        if (!created) {
            FrameLayout container = getPopupContainer();
            // The container takes its own taps, so only taps beside it reach the layer.
            container.setClickable(true);
            if (container instanceof PopupContainer) {
                ((PopupContainer) container).maxWidth = getMaxWidth();
            }
            addView(container, getPopupContainerParams());
            addInnerContent();
            created = true;
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        window = new ComponentDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        window.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        window.getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (popupInfo.dismissOnBackPressed) dismiss();
            }
        });
        window.show();
        showing = true;
        ViewCompat.requestApplyInsets(this);
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(this);
        window.dismiss();
        window = null;
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            getPopupContainer().removeAllViews();
            removeAllViews();
            implView = null;
            created = false;
        }
        Runnable action = afterDismiss;
        afterDismiss = null;
        if (action != null) action.run();
    }

    /** Dismisses; the stand-in shows at once, so there is no show animation to wait for. */
    public void smartDismiss() {
        dismiss();
    }

    /** Dismisses, then runs the action; runs it at once when the popup is not showing. */
    public void dismissWith(Runnable action) {
        if (!showing) {
            if (action != null) action.run();
            return;
        }
        afterDismiss = action;
        dismiss();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) return (Activity) current;
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /** A FrameLayout whose width is held to maxWidth when that is set. */
    static class PopupContainer extends FrameLayout {
        int maxWidth;

        PopupContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            if (maxWidth > 0 && size > maxWidth) {
                int mode = MeasureSpec.getMode(widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth,
                        mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
