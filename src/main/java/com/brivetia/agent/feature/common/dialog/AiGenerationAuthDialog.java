/*
 * Gates an action behind a one-time consent to process face or portrait data in photos chosen for
 * AI generation. ensureAuthorized runs the action at once when no privacy check is needed or the
 * stored consent flag is set. Otherwise it opens a consent dialog on the top activity, and its
 * agree button goes through acceptAndRun, which records the flag and then runs the action, so
 * later calls skip the dialog.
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

public final class AiGenerationAuthDialog {

    public static final AiGenerationAuthDialog INSTANCE = new AiGenerationAuthDialog();

    // Runs the action directly unless consent is required and not yet given; then asks first.
    public final void ensureAuthorized(Function0 action) {
        // The global privacy-check switch is tested first, so when it is off the action runs and
        // the consent flag is neither read nor written.
        if (!ActivityProvider.INSTANCE.needsPrivacyCheck()) {
            action.invoke();
            return;
        }
        if (AppPreferences.INSTANCE.isAvatarMediaAgreed()) {
            action.invoke();
            return;
        }
        showConsentDialog(ActivityProvider.INSTANCE.getTopActivity(), () -> acceptAndRun(action));
    }

    /**
     * The flag is written before invoking, so consent stays recorded even if the action throws.
     * Returns Unit to fit a Kotlin no-argument function.
     */
    public static Unit acceptAndRun(Function0 action) {
        AppPreferences.INSTANCE.markAvatarMediaAgreed();
        action.invoke();
        return Unit.INSTANCE;
    }

    public final void showConsentDialog(Activity activity, Function0 action) {
        SpannableStringBuilder builder = SpanUtils.Companion
                .newInstance()
                .append("为给您提供优质的AI生成体验，如您选择的照片包含人像或其它角色面部信息（限使用有版权的照片），系统将启用面部/人像识别技术以实现相关功能，仅用于该目的并加密保护。\n\n我已阅读并同意")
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
        // Only the right (agree) button gets a callback here. The action passed in is the
        // acceptAndRun wrapper, so agreeing both saves consent and runs the caller's action.
        dialogBuilder.setRightCallback(view -> onAgree(action, view));
        dialogBuilder.show();
    }

    public static final Unit onAgree(Function0 action, View view) {
        action.invoke();
        return Unit.INSTANCE;
    }

    public static void openAgreementPage(Activity activity, View view) {
        // The top activity can be null, and then a tap on the agreement link opens nothing.
        if (activity != null) {
            CommonWebActivity.Launcher.start(activity, AgreementUrls.INSTANCE.getSensitiveInfoUrl(), false, false);
        }
    }
}
