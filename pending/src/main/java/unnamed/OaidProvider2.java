/*
 * Returns the device OAID through OaidHelper2, initialising the helper once per instance and
 * yielding null for a null context or an unsupported device.
 */
package unnamed;

import android.content.Context;

public class OaidProvider2 implements com.alipay.sdk.m.c.b {
    public boolean initialized = false;

    @Override // com.alipay.sdk.m.c.b
    public String a(Context context) {
        if (context == null) {
            return null;
        }
        // The flag is set only after init returns, so an init that throws is attempted again on
        // the next call.
        if (!this.initialized) {
            OaidHelper2.init(context);
            this.initialized = true;
        }
        boolean isSupported = OaidHelper2.isSupported();
        DebugLog.log("getOAID", new Object[]{"isSupported", Boolean.valueOf(isSupported)});
        if (isSupported) {
            return OaidHelper2.getOaid(context);
        }
        return null;
    }
}
