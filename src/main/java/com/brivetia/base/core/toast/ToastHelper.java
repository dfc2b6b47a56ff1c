/*
 * Provides app-wide toast calls on top of the Toaster library: plain text or string-resource
 * toasts, toasts with a success or failure icon, and toasts whose body is a Compose function. init
 * must run first. It records the Application in shared static fields and hands Toaster a default
 * style, and the icon path reads that Application to convert its offset to pixels. The static
 * methods on ToastHelper forward to the single Companion instance. For icon and Compose toasts,
 * the Companion builds ToastParams with a fresh custom style per call and passes them to
 * Toaster.show.
 */
package com.brivetia.base.core.toast;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomToastStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.TextViewStyler;
import unnamed.ToastIcons;
import unnamed.ToastLayoutRes;
import unnamed.ToastViewIds;
import unnamed.DimensionUtils;

public abstract class ToastHelper {
    /**
     * Becomes true on the first init; while it is true, later init calls return early.
     */
    public static boolean initialized;
    /**
     * Read by showWithIcon for dp conversion, so it stays null until init runs.
     */
    public static Application application;
    public static final Companion Companion = new Companion(null);

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setApplication(Application application) {
        ToastHelper.application = application;
    }

    public static final void setInitialized(boolean z) {
        initialized = z;
    }

    // Static forms of the Companion calls, under the names callers use.
    public static void init(Application application) {
        Companion.init(application);
    }

    public static void show(String message) {
        Companion.show(message);
    }

    public static void show(int messageId) {
        Companion.showResId(messageId);
    }

    public static void showToast(String message) {
        Companion.show(message);
    }

    public static void showToast(int messageId) {
        Companion.showResId(messageId);
    }

    public static void showText(int messageId) {
        Companion.showResId(messageId);
    }

    public static void showSuccess(String message) {
        // Gravity 17 here matches the fallback used by showSuccess$default.
        Companion.showSuccess(message, 17);
    }

    public static void show(int gravity, int yOffset, Function2<? super Composer, ? super Integer, Unit> content) {
        Companion.showCompose(gravity, yOffset, content);
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Falls back to gravity 17 when bit 2 of the mask marks the gravity as omitted.
        public static void showError$default(Companion companion, String message, int gravity, int mask, Object unused) {
            // For example, mask 2 with gravity 80 shows at 17, while mask 0 keeps 80. Other mask
            // bits and the last argument are ignored.
            companion.showError(message, (mask & 2) != 0 ? 17 : gravity);
        }

        // Falls back to gravity 17 when bit 2 of the mask marks the gravity as omitted.
        public static void showSuccess$default(Companion companion, String message, int gravity, int mask, Object unused) {
            companion.showSuccess(message, (mask & 2) != 0 ? 17 : gravity);
        }

        public void init(Application application) {
            if (ToastHelper.isInitialized()) {
                return;
            }
            // Only the first call gets past the check, so the Application and style from that call
            // stay in place.
            ToastHelper.setInitialized(true);
            ToastHelper.setApplication(application);
            Toaster.init(application, new CustomToastStyle(ToastLayoutRes.view_toast));
        }


        public void show(String message) {
            Toaster.show(message);
        }

        public void showResId(int messageId) {
            Toaster.show(messageId);
        }

        public void show(int messageId) {
            showResId(messageId);
        }

        public void showSuccess(String message, int gravity) {
            showWithIcon(message, ToastIcons.toast_ic_succeed, gravity);
        }

        public void showError(String message, int gravity) {
            showWithIcon(message, ToastIcons.toast_ic_failure, gravity);
        }

        public void showCompose(int gravity, int yOffset,final Function2<? super Composer, ? super Integer, Unit> content) {
            ToastParams params = new ToastParams();
            // The text is a single space; what is shown is the composable set on the ComposeView
            // below.
            params.text = " ";
            // The arguments after the layout are gravity, x offset 0 and the caller's yOffset,
            // which is passed without the dp conversion that showWithIcon applies.
            params.style = new CustomToastStyle(ToastLayoutRes.view_toast_compose, gravity, 0, yOffset) {
                @Override
                public View createView(Context context) {
                    View root = super.createView(context);
                    // A fresh owner per created view gives the ComposeView a lifecycle and saved
                    // state registry it can find in its view tree.
                    ToastLifecycleOwner owner = new ToastLifecycleOwner();
                    ViewTreeLifecycleOwner.set(root, owner);
                    ViewTreeSavedStateRegistryOwner.set(root, owner);
                    // Ties the owner's lifecycle to the toast view's window attachment.
                    root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            owner.onCreate();
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            owner.onDestroy();
                            // Removing the listener on first detach means the owner is created and
                            // destroyed once, and is not re-created if the view attaches again.
                            v.removeOnAttachStateChangeListener(this);
                        }
                    });
                    ComposeView composeView = root.findViewById(ToastViewIds.compose_view);
                    // Content is set after the owners are registered on the root, so composition
                    // can find them once the view attaches.
                    composeView.setContent(content);
                    return root;
                }
            };
            Toaster.show(params);
        }

        public void showWithIcon(String message,Object icon, int position) {
            ToastParams params = new ToastParams();
            params.text = message;
            // 50 dp is converted to pixels through the stored Application, so init must have set
            // it before any icon toast.
            int yOffset = DimensionUtils.INSTANCE.dpToPx(50, application);

            // position serves as the gravity, with x offset 0.
            params.style = new CustomToastStyle(ToastLayoutRes.view_toast, position, 0, yOffset) {
                @Override
                public View createView(Context context) {
                    View root =super.createView(context);
                    // The icon is put on the layout's android.R.id.message TextView through
                    // TextViewStyler.
                    TextView textView = root.findViewById(android.R.id.message);
                    TextViewStyler.setCompoundDrawable(textView, icon);
                    return root;
                }
            };
            Toaster.show(params);
        }

    }
}
