/*
 * Checks and requests Android runtime permissions through XXPermissions, with an optional
 * explanation dialog shown first. Camera and audio requests pick a description string, then go to
 * requestWithPrompt. That method answers true at once if everything is already granted. Otherwise
 * it shows the dialog, whose answer is routed through onPromptResult back into requestPermissions,
 * or it calls requestPermissions directly. Every path needs the top activity from ActivityTracker.
 * When none is available, onResult is not called at all, so callers must not rely on always
 * getting a callback.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.lxj.xpopup.XPopup;
import com.brivetia.base.core.permission.PermissionPromptDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionHelper {

    /**
     * Kotlin-style singleton assigned in the static block; the static entry points all route
     * through it.
     */
    public static final PermissionHelper INSTANCE;

    // Result of the prompt dialog: request when allowed, otherwise report a denial
    public static Unit onPromptResult(List permissions, Function1 onResult, boolean pass) {
        if (pass) INSTANCE.requestPermissions(permissions, onResult);
        else onResult.invoke(false);
        return Unit.INSTANCE;
    }

    // Camera permission with the prompt first (the avatar's camera)
    public static void requestPermission(Activity activity, Function1<? super Boolean, Unit> onResult) {
        INSTANCE.requestCamera(true, null, onResult);
    }

    // The given permissions (the call's camera and microphone), requested directly
    public static void request(List<String> permissions, Function1<? super Boolean, Unit> onResult) {
        INSTANCE.requestPermissions(permissions, onResult);
    }

    public final boolean isGranted(List permissions) {
        // Checks against the application context, so no activity is needed just to find out
        // whether permissions are already held.
        return XXPermissions.isGrantedPermissions(AppContextHolder.INSTANCE.getContext(), permissions);
    }

    public final void requestCamera(boolean confirmDialog, String extraHint, Function1 onResult) {
        // A null hint selects the built-in description string for the permission.
        String hint = extraHint == null ? AppContextHolder.INSTANCE.getContext().getString(R.string.permission_camera_desc) : extraHint;
        this.requestWithPrompt(confirmDialog, "", hint, java.util.Collections.singletonList(PermissionLists.getCameraPermission()), onResult);
    }

    public final void requestAudio(boolean confirmDialog, String extraHint, Function1 onResult) {
        String hint = extraHint == null ? AppContextHolder.INSTANCE.getContext().getString(R.string.permission_audio_desc) : extraHint;
        this.requestWithPrompt(confirmDialog, "", hint, java.util.Collections.singletonList(PermissionLists.getRecordAudioPermission()), onResult);
    }

    public final void requestPermissions(List permissions, Function1 onResult) {
        if (this.isGranted(permissions)) {
            // Already-granted permissions are reported without showing any system UI.
            onResult.invoke(true);
        } else {
            Activity act = ActivityTracker.INSTANCE.getTopActivity();
            FragmentActivity fa = act instanceof FragmentActivity ? (FragmentActivity)act : null;
            // XXPermissions needs a FragmentActivity; if the top activity is missing or of another
            // type, nothing is requested and onResult is never invoked.
            if (fa != null) {
                XXPermissions.with(fa).permissions(permissions).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List permissions, boolean allAreGranted) {
                        // allAreGranted is false when only some permissions were granted, so a
                        // partial grant reports false.
                        onResult.invoke(allAreGranted);
                    }

                    @Override
                    public void onDenied(List permissions, boolean doNotAskAgain) {
                        onResult.invoke(false);
                    }
                });
            }
        }
    }

    public final void requestWithPrompt(boolean showDialog, String action, String extraDesc, List permissions, Function1 onResult) {
        if (this.isGranted(permissions)) {
            onResult.invoke(true);
        } else {
            if (showDialog) {
                Activity act = ActivityTracker.INSTANCE.getTopActivity();
                // With no activity to host the dialog, the method returns without invoking
                // onResult.
                if (act == null) {
                    return;
                }

                // The dialog title is the app name followed by the action text.
                String title = AppContextHolder.INSTANCE.getAppName() + "" + action + "";
                PermissionPromptDialog dialog = new PermissionPromptDialog(act, title, extraDesc,
                        allow -> onPromptResult(permissions, onResult, allow));
                // The dialog can't be dismissed by the back key or an outside tap, so the user
                // must answer it and the result callback always runs.
                new XPopup.Builder(act).hasShadowBg(true).isDestroyOnDismiss(true).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(dialog).show();
            } else {
                this.requestPermissions(permissions, onResult);
            }
        }
    }

    public static void requestCamera$default(PermissionHelper helper, boolean confirmDialog, String extraHint, Function1 onResult, int mask, Object marker) {
        // Bit 1 of the mask marks extraHint as omitted; clearing it to null makes requestCamera
        // use the default description.
        if ((mask & 2) != 0) {
            extraHint = null;
        }

        helper.requestCamera(confirmDialog, extraHint, onResult);
    }

    public static void requestAudio$default(PermissionHelper helper, boolean confirmDialog, String extraHint, Function1 onResult, int mask, Object marker) {
        // Same default rule as for the camera: bit 1 omits the hint, so the audio description
        // resource is used.
        if ((mask & 2) != 0) {
            extraHint = null;
        }

        helper.requestAudio(confirmDialog, extraHint, onResult);
    }

    static {
        PermissionHelper instance = new PermissionHelper();
        INSTANCE = instance;
    }
}
