/*
 * Wraps a remote-configuration client, RDelivery, as a process-wide singleton. init null-checks
 * its arguments, initialises MMKV and then calls initDelivery. initDelivery builds the settings
 * and dependencies, creates the client, stores it in the static delivery field and at once
 * requests the full remote data set. isOn, getString and getJsonArray each read one key from that
 * shared field and log every call. Reads therefore depend on init having run first.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.tencent.mmkv.MMKV;
import com.tencent.rdelivery.DependencyInjector;
import com.tencent.rdelivery.RDelivery;
import com.tencent.rdelivery.RDeliverySetting;
import com.tencent.rdelivery.dependencyimpl.HandlerTask;
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork;
import com.tencent.rdelivery.dependencyimpl.MmkvStorage;
import com.tencent.rdelivery.dependencyimpl.SystemLog;
import com.tencent.rdelivery.listener.FullReqResultListener;
import com.tencent.rdelivery.listener.LocalDataInitListener;

import org.json.JSONArray;

public final class ShiplySdk {
    public static RDelivery delivery;
    public final static ShiplySdk instance = new ShiplySdk();

    public final void init(Context context, String appId, String appKey) {
        // Calling getClass() on each argument throws NullPointerException for a null one before
        // anything is initialised.
        context.getClass();
        appId.getClass();
        appKey.getClass();
        AppLogger.INSTANCE.info("ShiplySdk", "initShiply, false");
        // MMKV must be initialised before the MmkvStorage factory handed to the client below can
        // open storage.
        MMKV.initialize(context);
        initDelivery(context, appId, appKey);
    }

    public final void initDelivery(final Context context, String appId, String appKey) {
        // The user id comes from DeviceIdHelper and the device fields from Build. The START_UP and
        // PERIODIC strategy values are OR-ed into one bit set, paired with an interval of 3 * 3600
        // = 10800.
        RDeliverySetting setting = new RDeliverySetting.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setUserId(DeviceIdHelper.INSTANCE.getOrCreateId(context))
                .setIsDebugPackage(false)
                .setUpdateStrategy(RDeliverySetting.UpdateStrategy.START_UP.getValue() | RDeliverySetting.UpdateStrategy.PERIODIC.getValue())
                .setUpdateInterval(3 * 3600)
                .setBundleId(AppConfigHolder.getBundleId$default(AppConfigHolder.INSTANCE, null, 1, null))
                .setHostAppVersion(AppConfigHolder.getHostAppVersion$default(AppConfigHolder.INSTANCE, null, 1, null))
                .setDevModel(Build.MODEL)
                .setDevManufacturer(Build.MANUFACTURER)
                .setAndroidSystemVersion(String.valueOf(Build.VERSION.SDK_INT))
                .setEnableDetailLog(false)
                .build();

        DependencyInjector injector = new DependencyInjector(
                new HttpsURLConnectionNetwork(context, 0, 0, 6, null),
                new MmkvStorage.MmkvStorageFactory(null, 1, null),
                new HandlerTask(),
                new SystemLog());

        // The local-data listener only logs; nothing here waits for local data before the remote
        // request is made.
        RDelivery rDelivery = RDelivery.Companion.create(context, setting, injector, new LocalDataInitListener() {
            @Override
            public void onInitFinish() {
                AppLogger.INSTANCE.info("ShiplySdk", "onInitFinish");
            }
        });

        // The client is stored in the static field so the readers below use this same instance;
        // the null branch calls throwUninitialized with the field name.
        delivery = rDelivery;
        RDelivery it = delivery;
        if (it == null) {
            ObjectEquality.throwUninitialized("delivery");
            it = null;
        }

        // Success and failure of the full request are only logged, and the failure reason is
        // null-checked first.
        it.requestFullRemoteData(new FullReqResultListener() {
            @Override
            public void onSuccess() {
                AppLogger.INSTANCE.info("ShiplySdk", "requestFullRemoteData success");
            }

            @Override
            public void onFail(String reason) {
                reason.getClass();
                AppLogger.INSTANCE.warn("ShiplySdk", "requestFullRemoteData onFail: " + reason);
            }
        });
    }

    /**
     * useCache is passed to the client unchanged. If delivery is still null, throwUninitialized is
     * called, and any Exception from the lookup is logged and yields defVal.
     */
    public final boolean isOn(String key, boolean defVal, boolean useCache) {
        key.getClass();
        try {
            AppLogger.INSTANCE.info("ShiplySdk", "isOnByKey: " + key + ", " + defVal + ", " + useCache);
            RDelivery delivery = ShiplySdk.delivery;
            if (delivery == null) {
                ObjectEquality.throwUninitialized("delivery");
                delivery = null;
            }
            return delivery.isOnByKey(key, defVal, useCache);
        } catch (Exception e) {
            AppLogger.INSTANCE.error("ShiplySdk", "Failed in isOnByKey: " + key + ", " + defVal + ", " + useCache, e);
            return defVal;
        }
    }

    /**
     * Same pattern as isOn for string values: one info log per call, and defVal returned on any
     * Exception.
     */
    public final String getString(String key, String defVal, boolean useCache) {
        key.getClass();
        try {
            AppLogger.INSTANCE.info("ShiplySdk", "getStringByKey: " + key + ", " + defVal + ", " + useCache);
            RDelivery delivery = ShiplySdk.delivery;
            if (delivery == null) {
                ObjectEquality.throwUninitialized("delivery");
                delivery = null;
            }
            return delivery.getStringByKey(key, defVal, useCache);
        } catch (Exception e) {
            AppLogger.INSTANCE.error("ShiplySdk", "Failed in getStringByKey: " + key + ", " + defVal + ", " + useCache, e);
            return defVal;
        }
    }

    /**
     * Same pattern for JSON arrays; on failure the caller gets its own defVal object back.
     */
    public final JSONArray getJsonArray(String key, JSONArray defVal, boolean useCache) {
        key.getClass();
        try {
            AppLogger.INSTANCE.info("ShiplySdk", "getJsonArrayByKey: " + key + ", " + defVal + ", " + useCache);
            RDelivery delivery = ShiplySdk.delivery;
            if (delivery == null) {
                ObjectEquality.throwUninitialized("delivery");
                delivery = null;
            }
            return delivery.getJSONArrayByKey(key, defVal, useCache);
        } catch (Exception e) {
            AppLogger.INSTANCE.error("ShiplySdk", "Failed in getJsonArrayByKey: " + key + ", " + defVal + ", " + useCache, e);
            return defVal;
        }
    }
}
