/*
 * Shows a centred prompt popup whose title, message, button labels and callbacks all come from a
 * mutable Builder. Builder.show picks a host activity, tells XPopup whether back presses and
 * outside taps may close it, and shows a new CommonDialog that reads the builder when its view is
 * created. Each button closes the popup and passes its callback to dismissWith, so the callback
 * runs as part of closing. onDismiss fires the dismiss callback on every close path, so a button
 * press leads to both its own callback and the dismiss callback.
 */
package com.brivetia.agent.feature.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.brivetia.agent.feature.common.databinding.LayoutCustomDialogBinding;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.ActivityTracker;
import unnamed.LayoutIds;

/**
 * 通用提示弹窗：标题、说明和左右两个按钮（layout_custom_dialog）。按钮先关闭弹窗，再回调；
 * 任何方式关闭都会回调 dismiss。
 */
public final class CommonDialog extends CenterPopupView {
    /**
     * The same Builder instance whose show() created this dialog; its fields are read in onCreate
     * and onDismiss, not copied when the dialog is built.
     */
    private final Builder builder;

    /**
     * Private, so dialogs are only created through Builder.show.
     */
    private CommonDialog(@NonNull Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected int getImplLayoutId() {
        return LayoutIds.layout_custom_dialog;
    }

    @Override
    protected int getPopupWidth() {
        // The popup takes 80% of the screen width, truncated to whole pixels: a 1080 px wide
        // display gives 864.
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds to the view inflated from getImplLayoutId; every view used below comes from this
        // binding.
        LayoutCustomDialogBinding binding = LayoutCustomDialogBinding.bind(getPopupImplView());
        // The close icon is offered only where the dialog may be closed without an answer.
        binding.ivDialogClose.setVisibility(builder.cancelable ? View.VISIBLE : View.GONE);
        // The close icon only dismisses, so no button callback runs; onDismiss still fires the
        // dismiss callback.
        binding.ivDialogClose.setOnClickListener(v -> dismiss());
        // Only a null title hides the title view; any non-null text is shown as given.
        if (builder.title != null) {
            binding.tvDialogTitle.setText(builder.title);
        } else {
            binding.tvDialogTitle.setVisibility(View.GONE);
        }
        if (builder.message != null) {
            binding.tvDialogMessage.setText(builder.message);
        } else {
            // A null message hides the whole content container, not just the text view.
            binding.content.setVisibility(View.GONE);
        }
        // Gravity is applied even when the message is hidden; it is CENTER unless the builder
        // changed it.
        binding.tvDialogMessage.setGravity(builder.messageGravity);
        if (builder.linkify) {
            // LinkMovementMethod routes taps to ClickableSpans in the message; without it, spans
            // are drawn but don't react.
            binding.tvDialogMessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A null label leaves the text the layout already has.
        if (builder.leftButtonText != null) binding.tvDialogLeft.setText(builder.leftButtonText);
        if (builder.rightButtonText != null) binding.tvDialogRight.setText(builder.rightButtonText);
        // Both buttons get a listener even when their callback is null, so a tap still closes the
        // dialog.
        binding.btnDialogLeft.setOnClickListener(v -> answer(builder.leftCallback, v));
        binding.btnDialogRight.setOnClickListener(v -> answer(builder.rightCallback, v));
    }

    /**
     * The clicked button view is handed to the callback; a null callback just closes the dialog.
     */
    private void answer(Function1<? super View, Unit> callback, View view) {
        dismissWith(() -> {
            if (callback != null) callback.invoke(view);
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs for the close icon, the buttons, back presses and outside taps alike.
        if (builder.dismissCallback != null) builder.dismissCallback.invoke();
    }

    /**
     * Each show() builds a new CommonDialog around this same builder, so one builder can be shown
     * again, and later setter calls affect dialogs whose view isn't created yet.
     */
    public static final class Builder {
        private CharSequence title;
        private CharSequence message;
        /**
         * Default message alignment; setMessageGravity takes Gravity flags.
         */
        private int messageGravity = Gravity.CENTER;
        private CharSequence leftButtonText;
        private CharSequence rightButtonText;
        /**
         * Cancelable by default: back, outside taps and the close icon all close the dialog.
         */
        private boolean cancelable = true;
        private boolean linkify;
        private Function1<? super View, Unit> leftCallback;
        private Function1<? super View, Unit> rightCallback;
        private Function0<Unit> dismissCallback;

        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public CharSequence getMessage() {
            return message;
        }

        public void setMessage(CharSequence message) {
            this.message = message;
        }

        public void setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
        }

        public CharSequence getLeftButtonText() {
            return leftButtonText;
        }

        public void setLeftButtonText(CharSequence leftButtonText) {
            this.leftButtonText = leftButtonText;
        }

        public CharSequence getRightButtonText() {
            return rightButtonText;
        }

        public void setRightButtonText(CharSequence rightButtonText) {
            this.rightButtonText = rightButtonText;
        }

        /** False: back and taps beside the dialog don't close it, only its buttons do. */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /** True: clickable spans in the message react to taps. */
        public void setLinkify(boolean linkify) {
            this.linkify = linkify;
        }

        public void setLeftCallback(Function1<? super View, Unit> callback) {
            this.leftCallback = callback;
        }

        public void setRightCallback(Function1<? super View, Unit> callback) {
            this.rightCallback = callback;
        }

        public Builder title(CharSequence title) {
            setTitle(title);
            return this;
        }

        public Builder message(CharSequence message) {
            setMessage(message);
            return this;
        }

        /**
         * The left button plays the cancel role and the right one the confirm role; these fluent
         * methods only forward to the plain setters.
         */
        public Builder cancelText(CharSequence text) {
            setLeftButtonText(text);
            return this;
        }

        public Builder confirmText(CharSequence text) {
            setRightButtonText(text);
            return this;
        }

        public Builder withLeftCallback(Function1<? super View, Unit> callback) {
            setLeftCallback(callback);
            return this;
        }

        public Builder withRightCallback(Function1<? super View, Unit> callback) {
            setRightCallback(callback);
            return this;
        }

        /**
         * onCancel only sets the left button's callback; it is not called for back presses,
         * outside taps or the close icon, which reach only the onDismiss callback.
         */
        public Builder onCancel(Function1<? super View, Unit> callback) {
            return withLeftCallback(callback);
        }

        public Builder onConfirm(Function1<? super View, Unit> callback) {
            return withRightCallback(callback);
        }

        public Builder onDismiss(Function0<Unit> callback) {
            this.dismissCallback = callback;
            return this;
        }

        /** Shows on the top activity; nothing happens when there is none. */
        public void show() {
            // A null activity makes the overload below fall back to the tracked top activity.
            show(null);
        }

        public void show(Activity activity) {
            // An explicit activity wins; otherwise ActivityTracker's top activity hosts the popup,
            // and with neither the call returns without showing.
            Activity host = activity != null ? activity : ActivityTracker.getTopActivity();
            if (host == null) return;
            // cancelable drives both back-press and outside-tap dismissal;
            // isDestroyOnDismiss(true) lets the popup be torn down after closing rather than
            // reused.
            new XPopup.Builder(host)
                    .dismissOnBackPressed(cancelable)
                    .dismissOnTouchOutside(cancelable)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CommonDialog(host, this))
                    .show();
        }
    }
}
