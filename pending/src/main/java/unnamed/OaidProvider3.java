/*
 * Supplies the device OAID through the library interface method a, returning null when there is no
 * context or OaidSupport reports no support.
 */
package unnamed;

import android.content.Context;

public class OaidProvider3 implements com.alipay.sdk.m.c.b {
    @Override
    public String a(Context context) {
        String oaid = null;
        if (context == null) return null;

        boolean  isSup = OaidSupport.isSupported();
        // The support flag is logged before branching, so the log shows why a null result came
        // back.
        DebugLog.log("getOAID", new Object[]{"isSupported", isSup});

        if(!isSup){
            //不支持，返回null
            return null;
        }
        oaid = OaidSupport.getOaid(context);

        return oaid;
    }
}
