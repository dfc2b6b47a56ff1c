/*
 * Picks the gateway address from the SDK's sandbox switches, falling back to AlipayConfig values.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

public abstract class GatewayUrlProvider {

    public static String getGatewayUrl(Context context) {
        if (EnvUtils.isPreSandBox()) {
            return "https://mobilegw.alipaydev.com/mgw.htm";
        } else if (EnvUtils.isNewSanBox()) {
            return "https://mobilegw.dl.alipaydev.com/mgw.htm";
        } else {
            // Outside both sandboxes every branch returns AlipayConfig.gatewayUrl, whether context
            // is null or not.
            if (context == null) {
                return AlipayConfig.gatewayUrl;
            }
            String url = AlipayConfig.gatewayUrl;
            return TextUtils.isEmpty(url) ? AlipayConfig.gatewayUrl : url;
        }
    }

    public static String getProductionUrl() {
        return AlipayConfig.cashierUrl;
    }
}
