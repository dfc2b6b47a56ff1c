/*
 * Wraps the AppLog analytics SDK in a singleton. init configures the SDK with auto start and auto
 * tracking off, logging only in debug builds and the crash tracking type set to Integer.MAX_VALUE.
 * It then registers an ID observer and an event handler. Device IDs from both local loading and
 * remote fetches go to the onIdLoaded callback, and each event reaching the handler is forwarded
 * to the static eventCallback, then accepted. start() must follow init to call AppLog.start().
 * trackEvent, setUserId and setHeaderInfo pass data straight to AppLog.
 */
package unnamed;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;
import com.bytedance.applog.event.IEventHandler;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsManager {

    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * The value is shared across all calls; setEventCallback replaces it for later events, and
     * while it is null the handler skips forwarding.
     */
    public static Function2<? super String, ? super JSONObject, Unit> eventCallback;

    public static final Function2<? super String, ? super JSONObject, Unit> getEventCallback() {
        return eventCallback;
    }

    public final void init(Context context, String appId, String domain, final Function1<? super String, Unit> onIdLoaded) {
        AppLogger.INSTANCE.log("AnalyticsManager", "Initializing DataFinder: appId=" + appId + ", domain=" + domain);
        InitConfig config = new InitConfig(appId, "android");
        config.setUriConfig(UriConfig.createByDomain(domain, null));
        // Auto start is disabled here; start() is the method that calls AppLog.start().
        config.setAutoStart(false);
        config.setLogEnable(AppContextHolder.INSTANCE.isDebug());
        config.setTrackCrashType(Integer.MAX_VALUE);
        config.setAutoTrackEnabled(false);
        config.setLogger((message, throwable) -> onLogMessage(message, throwable));
        AppLog.init(context, config);
        AppLog.addDataObserver(new IDataObserver() {
            @Override
            public void onAbVidsChange(String vids, String triggerVids) {
            }

            @Override
            public void onIdLoaded(String newDid, String oldDid, String uuid) {
                AppLogger.INSTANCE.log("AnalyticsManager", "onIdLoaded: did=" + newDid);
                // onIdLoaded is the init parameter captured by this anonymous class; a null
                // callback just skips the notification.
                Function1<? super String, Unit> function1 = onIdLoaded;
                if (function1 != null) {
                    function1.invoke(newDid);
                }
            }

            @Override
            public void onRemoteConfigGet(boolean changed, JSONObject config2) {
            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldID, String newID, String ssID, String trackID, String user_unique_id, String ssOpenId) {
                AppLogger.INSTANCE.log("AnalyticsManager", "onRemoteIdGet: newDid=" + newID);
                // Remote ID fetches report through the same callback, so it may run more than once
                // per init.
                Function1<? super String, Unit> function1 = onIdLoaded;
                if (function1 != null) {
                    function1.invoke(newID);
                }
            }
        });
        AppLog.setEventHandler(new IEventHandler() {
            @Override
            public int acceptType() {
                return Integer.MAX_VALUE;
            }

            @Override
            public EventPolicy onReceive(int eventType, String eventName, JSONObject jsonObject, EventBasicData basicData) {
                // The callback is read anew for each event, so one set after init still receives
                // later events.
                Function2 function2 = AnalyticsManager.getEventCallback();
                if (function2 != null) {
                    function2.invoke(eventName, jsonObject);
                }
                // Events are accepted whether or not a callback is set.
                return EventPolicy.ACCEPT;
            }
        });
    }

    // Log output of the SDK is discarded.
    public static final void onLogMessage(String message, Throwable throwable) {
    }

    public final void setEventCallback(Function2<? super String, ? super JSONObject, Unit> callback) {
        eventCallback = callback;
    }

    public final void start() {
        AppLog.start();
    }

    public final void trackEvent(String eventName, Map<String, ? extends Object> properties) {
        try {
            // A null map sends the event with no properties.
            if (properties == null) {
                AppLog.onEventV3(eventName);
                return;
            }
            JSONObject json = new JSONObject();
            for (Map.Entry<String, ? extends Object> e : properties.entrySet()) {
                // JSONObject.put throws JSONException for a non-finite double value, which ends up
                // in the catch below.
                json.put(e.getKey(), e.getValue());
            }
            AppLog.onEventV3(eventName, json);
        } catch (JSONException exception) {
            // The JSONException reaches callers unwrapped, even though trackEvent declares no
            // checked exception.
            throw sneakyThrow(exception);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the exception propagates as it is. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public final void setUserId(String userId) {
        AppLog.setUserUniqueID(userId);
    }

    public final void setHeaderInfo(Map<String, Object> headerInfo) {
        // A copy is handed over, so later changes to the caller's map do not reach AppLog; a null
        // map makes the HashMap constructor throw NullPointerException.
        AppLog.setHeaderInfo(new HashMap<String, Object>(headerInfo));
    }
}
