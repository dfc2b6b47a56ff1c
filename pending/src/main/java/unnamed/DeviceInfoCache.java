/*
 * Builds a DeviceInfo record once per process and returns the cached copy afterwards.
 * getCachedInfo fills the static cache through createInfo, which reads a settings string, adds
 * device identifiers and a timestamp, and stamps an Adler-32 checksum from computeChecksum.
 * Building holds the lock object inside the class-level monitor.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public abstract class DeviceInfoCache {
    public static final Object lock = new Object();
    public static DeviceInfo cachedInfo = null;

    public static final synchronized DeviceInfo getCachedInfo(Context context) {
        DeviceInfo info = cachedInfo;
        if (info != null) {
            return info;
        } else if (context != null) {
            DeviceInfo newInfo = createInfo(context);
            cachedInfo = newInfo;
            return newInfo;
        } else {
            return null;
        }
    }

    public static final long computeChecksum(DeviceInfo info) {
        String joined;
        // String.format writes null fields as "null", and the Long timestamp always adds at least
        // one digit.
        if (info != null && !TextHelper.isEmpty(joined = String.format("%s%s%s%s%s", info.getManufacturer(), info.getModel(),
                Long.valueOf(info.getTimestamp()), info.getOsVersion(), info.getAppVersion()))) {
            Adler32 adler = new Adler32();
            adler.reset();
            // getBytes uses the platform default charset, so the checksum depends on that charset.
            adler.update(joined.getBytes());
            return adler.getValue();
        }
        return 0;
    }

    public static DeviceInfo createInfo(Context context) {
        if (context != null) {
            Object lockObj = lock;
            synchronized (lockObj) {
                SettingsProvider provider = SettingsProvider.getInstance(context);
                String str = provider.readSettings();
                if (!TextHelper.isEmpty(str)) {
                    // Only one trailing newline is removed; for example "a\n\n" becomes "a\n".
                    if (str.endsWith("\n")) {
                        str = str.substring(0, str.length() - 1);
                    }

                    DeviceInfo info = new DeviceInfo();
                    long currentTime = System.currentTimeMillis();
                    String imei = DeviceIdUtils.getImei(context);
                    String macAddress = DeviceIdUtils.getMacAddress(context);
                    info.setImei(imei);
                    info.setDeviceId(imei);
                    info.setTimestamp(currentTime);
                    info.setMacAddress(macAddress);
                    info.setConfigJson(str);
                    // The checksum is computed last so that it includes the timestamp set above.
                    info.setChecksum(computeChecksum(info));

                    return info;
                }
            }
        }
        return null;
    }
}
