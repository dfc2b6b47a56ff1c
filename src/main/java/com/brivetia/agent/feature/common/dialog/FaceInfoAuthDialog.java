/*
 * Asks once for consent to collect facial information used to generate a personal subject before
 * letting an action run. ensureAuthorized is static and reaches the dialog through INSTANCE. It
 * skips the dialog when the privacy check is off or the chosen-media flag is already stored.
 * Otherwise the dialog's agree button leads to acceptAndRun, which saves the flag and then runs
 * the action. This flag is separate from the one the AI-generation dialog uses, so each consent is
 * asked for on its own.
 */
package com.brivetia.agent.feature.common.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.brivetia.agent.feature.common.web.CommonWebActivity;
import com.brivetia.base.core.util.SpanUtils;

import kotlin.jvm.functions.Function0;

import unnamed.ActivityProvider;
import unnamed.AgreementUrls;
import unnamed.AppPreferences;
import unnamed.ColorProvider;
import unnamed.ColorResources;
import kotlin.Unit;

public final class FaceInfoAuthDialog {

    public static final FaceInfoAuthDialog INSTANCE = new FaceInfoAuthDialog();

    // Runs the action directly unless consent is required and not yet given; then asks first.
    public static void ensureAuthorized(Function0 action) {
        // When the privacy check is off, the action runs without reading or setting the
        // chosen-media flag.
        if (!ActivityProvider.INSTANCE.needsPrivacyCheck()) {
            action.invoke();
            return;
        }
        if (AppPreferences.INSTANCE.isChooseMediaAgreed()) {
            action.invoke();
            return;
        }
        // The lambda defers saving consent until the user agrees.
        INSTANCE.showConsentDialog(ActivityProvider.INSTANCE.getTopActivity(), () -> acceptAndRun(action));
    }

    /**
     * Consent is saved first and then the action runs, so a throwing action still leaves the flag
     * set.
     */
    public static Unit acceptAndRun(Function0 action) {
        AppPreferences.INSTANCE.markChooseMediaAgreed();
        action.invoke();
        return Unit.INSTANCE;
    }

    public final void showConsentDialog(Activity activity, Function0 action) {
        SpannableStringBuilder builder = SpanUtils.Companion
                .newInstance()
                .append("为生成您的专属主体并提供个性化视频体验，我们需要收集您的面部识别信息（用于生成主体），仅用于该目的并加密保护。\n\n我已阅读并同意")
                .append("《敏感个人信息授权同意书》")
                .setClickSpan(ColorProvider.INSTANCE.getColor(ColorResources.c_gradient_blue_start), false, view -> openAgreementPage(activity, view))
                .create();
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder();
        dialogBuilder.setTitle("敏感个人信息收集");
        dialogBuilder.setMessage(builder);
        dialogBuilder.setMessageGravity(8388611);
        dialogBuilder.setLeftButtonText("拒绝");
        dialogBuilder.setRightButtonText("同意");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setLinkify(true);
        // The agree callback ignores the view and just invokes the wrapper built in
        // ensureAuthorized.
        dialogBuilder.setRightCallback(view -> onAgree(action, view));
        dialogBuilder.show();
    }

    public static final Unit onAgree(Function0 action, View view) {
        action.invoke();
        return Unit.INSTANCE;
    }

    public static void openAgreementPage(Activity activity, View view) {
        // With no top activity, the link tap does nothing.
        if (activity != null) {
            CommonWebActivity.Launcher.start(activity, AgreementUrls.INSTANCE.getSensitiveInfoUrl(), false, false);
        }
    }
}
