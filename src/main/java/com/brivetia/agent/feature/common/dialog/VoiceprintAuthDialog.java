/*
 * Requires the user to accept a voiceprint consent statement before an action runs.
 * ensureAuthorized lets the action through when the privacy check is off or the avatar-audio flag
 * is already stored. Otherwise it shows a consent dialog on the top activity, and agreeing calls
 * acceptAndRun, which stores that flag and then runs the action. The agreement link in the message
 * opens the voiceprint agreement page rather than the general sensitive-information one.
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

public final class VoiceprintAuthDialog {

    public static final VoiceprintAuthDialog INSTANCE = new VoiceprintAuthDialog();

    // Runs the action directly unless consent is required and not yet given; then asks first.
    public final void ensureAuthorized(Function0 action) {
        // With the privacy check off, the audio flag is not consulted or written at all.
        if (!ActivityProvider.INSTANCE.needsPrivacyCheck()) {
            action.invoke();
            return;
        }
        if (AppPreferences.INSTANCE.isAvatarAudioAgreed()) {
            action.invoke();
            return;
        }
        // Only a tap on agree reaches acceptAndRun, so the flag is saved by agreeing and not by
        // showing the dialog.
        showConsentDialog(ActivityProvider.INSTANCE.getTopActivity(), () -> acceptAndRun(action));
    }

    /**
     * Saving the flag before invoking keeps consent recorded even if the action fails. The Unit
     * result lets it stand in as a Kotlin function.
     */
    public static Unit acceptAndRun(Function0 action) {
        AppPreferences.INSTANCE.markAvatarAudioAgreed();
        action.invoke();
        return Unit.INSTANCE;
    }

    public final void showConsentDialog(Activity activity, Function0 action) {
        SpannableStringBuilder builder = SpanUtils.Companion
                .newInstance()
                .append("当前功能涉及敏感个人信息处理，提交前需先阅读并同意以下授权书。请先打开并阅读以下授权书，全部勾选同意后才可继续提交。\n\n我已阅读并同意")
                .append("《敏感个人信息收集处理授权同意书（声纹特征）》")
                .setClickSpan(ColorProvider.INSTANCE.getColor(ColorResources.c_gradient_blue_start), false, view -> openAgreementPage(activity, view))
                .create();
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder();
        dialogBuilder.setTitle("声纹信息授权声明");
        dialogBuilder.setMessage(builder);
        dialogBuilder.setMessageGravity(8388611);
        dialogBuilder.setLeftButtonText("拒绝");
        dialogBuilder.setRightButtonText("同意");
        dialogBuilder.setCancelable(false);
        dialogBuilder.setLinkify(true);
        // The right button's callback runs the consent-saving wrapper. The view argument is
        // ignored.
        dialogBuilder.setRightCallback(view -> onAgree(action, view));
        dialogBuilder.show();
    }

    public static final Unit onAgree(Function0 action, View view) {
        action.invoke();
        return Unit.INSTANCE;
    }

    public static void openAgreementPage(Activity activity, View view) {
        // A null top activity makes the link tap a no-op.
        if (activity != null) {
            CommonWebActivity.Launcher.start(activity, AgreementUrls.INSTANCE.getVoiceprintUrl(), false, false);
        }
    }
}
