// Stands in for Toaster: shows android.widget.Toast on the main thread, in the style given to init or per call.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.CustomToastStyle;

public final class Toaster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static CustomToastStyle defaultStyle;
    private static Toast current;

    private Toaster() {
    }

    public static void init(Application app, CustomToastStyle style) {
        application = app;
        defaultStyle = style;
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void show(int stringId) {
        if (application == null) return;
        show(application.getText(stringId));
    }

    /** Empty text shows nothing; a newer toast replaces the one still showing. */
    public static void show(ToastParams params) {
        // Before init this stub drops the toast and returns quietly, whereas Toaster throws an
        // IllegalStateException for any show made before it was initialized.
        if (application == null || params == null || TextUtils.isEmpty(params.text)) return;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(() -> show(params));
            return;
        }
        CustomToastStyle style = params.style != null ? params.style : defaultStyle;
        int duration = params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast;
        if (style == null) {
            toast = Toast.makeText(application, params.text, duration);
        } else {
            View view = style.createView(application);
            TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            if (message != null) message.setText(params.text);
            toast = new Toast(application);
            toast.setView(view);
            toast.setDuration(duration);
            if (style.getGravity() != 0) {
                toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
            }
        }
        if (current != null) current.cancel();
        current = toast;
        toast.show();
    }
}
