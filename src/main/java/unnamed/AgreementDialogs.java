/*
 * Shows a bottom-aligned purchase agreement dialog whose text links to the agreement web page,
 * with close, consent and decline buttons. Every button dismisses the dialog. Only consent runs
 * the caller's onAgree callback, and it runs before the dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.brivetia.agent.feature.common.web.CommonWebActivity;
import com.brivetia.base.core.util.SpanUtils;

import kotlin.jvm.functions.Function0;

/**
 * Shows the purchase agreement dialog at the bottom of the screen.
 **/
public abstract class AgreementDialogs {
    public static final CustomDialog showBuyAgreementDialog(Context context, Function0 onAgree) {
        int layoutId1 = R.layout.dialog_buy_agreement;
        // The layout id goes to OnBindView, whose onBind fills the text and attaches the click
        // handlers once the dialog view exists.
        return CustomDialog.show(new OnBindView<CustomDialog>(layoutId1) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                // In this builder chain, the colour and the click span follow the second append,
                // so the second string is the part that links to the agreement page.
                SpanUtils.Companion.of((TextView) v.findViewById(R.id.tvContent)).append(context.getString(R.string.login_privacy_content1)).append(context.getString(R.string.p_pay_privacy_content2)).setForegroundColor(ContextCompat.getColor(context, R.color.c_brand_blue)).setClickSpan(null, false, view->openAgreementPage(dialog,context,view)).create();
                ClickDebounceKt.setThrottledClick(v.findViewById(R.id.ivClose),view->closeDialog(dialog,view));
                ClickDebounceKt.setThrottledClick(v.findViewById(R.id.tvConsent),view->acceptAgreement(onAgree,dialog,view));
                ClickDebounceKt.setThrottledClick(v.findViewById(R.id.tvNoConsent),view->declineAgreement(dialog,view));
            }


        }).setMaskColor(ContextCompat.getColor(AppContextHolder.INSTANCE.getContext(), R.color.trans50Black)).setAlign(CustomDialog.ALIGN.BOTTOM);
    }

    /**
     * Dismisses first, then opens the agreement URL in the web activity using the context passed
     * to showBuyAgreementDialog.
     */
    private static void openAgreementPage(CustomDialog dialog, Context context,View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // mask 12: both flags take their default values
        CommonWebActivity.Launcher.start(context, AgreementUrls.INSTANCE.getAgreementUrl(), false, false);
    }

    /**
     * The callback runs before dismissal. The Unit return fits the Kotlin lambda signature the
     * click helpers expect.
     */
    private static kotlin.Unit acceptAgreement(Function0 onAgree, CustomDialog dialog, View view) {
        onAgree.invoke();
        if (dialog != null) {
            dialog.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }

    private static kotlin.Unit closeDialog(CustomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Decline does the same as close: it dismisses without calling onAgree.
     */
    private static kotlin.Unit declineAgreement(CustomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return kotlin.Unit.INSTANCE;
    }


}
