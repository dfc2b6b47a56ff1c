/*
 * Produces a device identifier as the lowercase hex SHA-256 of ANDROID_ID joined with
 * manufacturer, model and product, computing it once and keeping it in a static field for the rest
 * of the process.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

public final class DeviceIdHelper {

    public static final DeviceIdHelper INSTANCE = new DeviceIdHelper();

    /**
     * An empty string marks the id as not yet computed; the value lives only in memory, so with
     * the UUID fallback each new process yields a different id.
     */
    public static String cachedId = "";

    public static CharSequence toHex(byte b) {
        // %02x on a Byte gives two unsigned hex digits, e.g. -1 gives "ff" and 10 gives "0a", so a
        // 32-byte digest becomes 64 characters.
        return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1));
    }

    public static String getOrCreateId$default(DeviceIdHelper deviceIdHelper, Context context, int i, Object obj) {
        // Bit 0 of the mask set means no context was passed, so the application context from
        // AppContextHolder is used.
        if ((i & 1) != 0) {
            context = AppContextHolder.INSTANCE.getAppContext();
        }
        return deviceIdHelper.getOrCreateId(context);
    }

    public final String getOrCreateId(Context context) {
        if (cachedId.length() > 0) {
            return cachedId;
        }
        String generateDeviceId = generateDeviceId(context);
        cachedId = generateDeviceId;
        return generateDeviceId;
    }

    // Hashes ANDROID_ID plus device info; falls back to a random UUID when ANDROID_ID is missing.
    public final String generateDeviceId(Context context) {
        String str;
        String androidId = getAndroidId(context);
        String deviceInfo = getDeviceInfo();
        if (androidId.length() > 0) {
            str = androidId + "-" + deviceInfo;
        } else {
            str = deviceInfo + "-" + UUID.randomUUID();
        }
        return sha256Hex(str);
    }

    public final String getAndroidId(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
        // A null ANDROID_ID becomes empty, so generateDeviceId takes its fallback branch.
        return string == null ? "" : string;
    }

    public final String getDeviceInfo() {
        return Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.PRODUCT;
    }

    public final String sha256Hex(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = str.getBytes(kotlin.text.Charsets.UTF_8);
            byte[] digest = messageDigest.digest(bytes);
            return kotlin.collections.ArraysKt.joinToString(digest, "", "", "", -1, "...", DeviceIdHelper::toHex);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
