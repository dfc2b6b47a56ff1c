/*
 * Returns an OAID string for a context through OaidHelper, or null when the context is null or
 * OaidHelper reports no support for it.
 */
package unnamed;

import android.content.Context;

public class OaidProvider implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        boolean isSupported = OaidHelper.isSupported(context);
        // The support result is logged before the early return, so unsupported devices still leave
        // a trace.
        DebugLog.log("getOAID", "isSupported", Boolean.valueOf(isSupported));
        if (!isSupported) {
            return null;
        }
        String oaid = OaidHelper.getOaid(context);
        return oaid;
    }
}
