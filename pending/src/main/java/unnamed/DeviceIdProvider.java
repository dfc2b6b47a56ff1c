/*
 * Returns the device id from DeviceInfoCache's cached ClientInfo2, or a fixed fallback string when
 * nothing is cached or the id is empty.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceIdProvider {
    public static String readDeviceId(Context context){
        ClientInfo2 myinfo = DeviceInfoCache.getCachedInfo(context);
        if ((myinfo == null) || TextUtils2.isEmpty(myinfo.getDeviceId())) {
            return "ffffffffffffffffffffffff"; //未知
        }
        return myinfo.getDeviceId();
    }

    public static String getDeviceId(Context context) {
        return readDeviceId(context);
    }
}
