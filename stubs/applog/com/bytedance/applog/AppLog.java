// Stand-in for RangersAppLog: events go to the registered handler and the log, never off the device.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.event.EventBasicData;
import com.bytedance.applog.event.EventPolicy;
import com.bytedance.applog.event.IEventHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps its state in this process only: the device id is a random id made at start, and each event
 * is handed to the event handler and, with logging on, to android.util.Log and the config's logger.
 */
public final class AppLog {
    private static final String TAG = "AppLog";
    /** Type of the events sent through onEventV3, as seen by {@link IEventHandler#acceptType()}. */
    public static final int EVENT_TYPE_V3 = 1;

    private static final List<IDataObserver> observers = new CopyOnWriteArrayList<>();
    private static volatile InitConfig config;
    private static volatile IEventHandler eventHandler;
    private static volatile boolean started;
    private static volatile String deviceId;
    private static volatile String userUniqueId;
    private static volatile HashMap<String, Object> headerInfo = new HashMap<>();

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init aid=" + initConfig.getAid(), null);
        if (initConfig.autoStart()) {
            start();
        }
    }

    public static void start() {
        if (config == null || started) {
            return;
        }
        started = true;
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        log("start did=" + deviceId, null);
        for (IDataObserver observer : observers) {
            observer.onIdLoaded(deviceId, "", userUniqueId);
        }
    }

    /** An observer added after start learns the device id at once. */
    public static void addDataObserver(IDataObserver observer) {
        observers.add(observer);
        if (started) {
            observer.onIdLoaded(deviceId, "", userUniqueId);
        }
    }

    public static void setEventHandler(IEventHandler handler) {
        eventHandler = handler;
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        log("setUserUniqueID " + id, null);
    }

    public static void setHeaderInfo(HashMap<String, Object> info) {
        headerInfo = info != null ? new HashMap<>(info) : new HashMap<>();
    }

    public static void onEventV3(String event) {
        onEventV3(event, null);
    }

    public static void onEventV3(String event, JSONObject params) {
        if (config == null) {
            Log.w(TAG, "onEventV3 before init: " + event);
            return;
        }
        IEventHandler handler = eventHandler;
        if (handler != null && (handler.acceptType() & EVENT_TYPE_V3) != 0) {
            EventBasicData basicData = new EventBasicData(System.currentTimeMillis(), userUniqueId);
            if (handler.onReceive(EVENT_TYPE_V3, event, params, basicData) == EventPolicy.DENY) {
                return;
            }
        }
        log("event " + event + " " + params, null);
    }

    private static void log(String message, Throwable throwable) {
        InitConfig current = config;
        if (current == null || !current.isLogEnable()) {
            return;
        }
        Log.d(TAG, message, throwable);
        ILogger logger = current.getLogger();
        if (logger != null) {
            logger.log(message, throwable);
        }
    }
}
