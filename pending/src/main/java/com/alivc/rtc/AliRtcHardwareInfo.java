/*
 * Answers device and environment queries for the RTC engine. Static methods read the shared
 * AliRtcEngineImpl.mContext and mOrientation, Build and system services, and return plain values
 * or JSON strings. Instance methods forward a connection type to a DeviceMonitor. The monitor is
 * held through a weak reference, so an instance never keeps it alive, and its callbacks do nothing
 * once the monitor has been collected. Several static queries return a fallback (false, -1 or an
 * empty string) when no engine context has been set.
 */
package com.alivc.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.lang.ref.WeakReference;

import org.json.JSONObject;
import org.webrtc.ali.j;

import com.alivc.rtc.internal.DebugInfo;
import com.alivc.rtc.log.RtcLog;

public class AliRtcHardwareInfo {
    public native void nativeCreateHardWareInfo();

    public native void nativeDestroyHardWareInfo();

    private static final String TAG = "AliRtcEventDelegate";

    private final WeakReference<DeviceMonitor> mDeviceMonitor;

    public AliRtcHardwareInfo(DeviceMonitor deviceMonitor) {
        mDeviceMonitor = new WeakReference<>(deviceMonitor);
    }


    /**
     * The argument does not affect the result; the profile is built by DeviceMonitor from the
     * engine context as it currently stands.
     */
    public static String OnCollectPlatformProfile(boolean bOnStartCollecion) {
        return DeviceMonitor.getPlatformProfile(AliRtcEngineImpl.mContext);
    }

    public static boolean OnFetchFileWritePermissionInfoJNI() {
        RtcLog.log(TAG, "[API][End][Callback]OnFetchFileWritePermissionInfoJNI");
        Context mContext = AliRtcEngineImpl.mContext;
        if (null == mContext) {
            return false;
        }
        Context applicationContext = mContext.getApplicationContext();
        // The check is made for this process's own pid and uid, so it reports whether the app
        // itself holds WRITE_EXTERNAL_STORAGE.
        int granted = applicationContext.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, android.os.Process.myPid(),
                android.os.Process.myUid());
        if (granted != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    public static String OnFetchChipsetInfo() {
        return Build.HARDWARE;
    }

    public static int OnFetchDeviceOrientation() {
        return AliRtcEngineImpl.mOrientation;
    }

    public static String OnFetchAudioDeviceInfo() {
        JSONObject info = new JSONObject();
        // The port type is fixed at 0, so unless putOpt throws the result is {"AudioPortType":0}.
        int portType = 0;
        try {
            info.putOpt("AudioPortType", portType);
            RtcLog.log(TAG,
                    "[JNI][CallBack]onFetchAudioDeviceInfo," + "CurrentPort type: " + portType);
        } catch (Exception e) {
            RtcLog.log(TAG, "onFetchAudioDeviceInfo:");
        }
        return info.toString();
    }

    /**
     * Returns an empty string when there is no engine context. Otherwise it returns a JSON object
     * whose five values are stored as strings, so a CPU reading of 12.5 becomes "12.5". If a step
     * throws, the trace is printed and the object built so far is returned; that is {} when a
     * DeviceMonitor call fails, because every reading is taken before the first put.
     */
    public static String OnFetchPerformanceInfo() {
        JSONObject info = new JSONObject();
        try {
            if (null == AliRtcEngineImpl.mContext) {
                return "";
            } else {

                float cpuUsage = DeviceMonitor.getCpuUsage();
                float systemCpuUsage = DeviceMonitor.getSystemCpuUsage();

                long memUsage = DeviceMonitor.getMemUsage();
                long systemMemUsage = DeviceMonitor.getSystemMemUsage();
                long systemTotalMem = DeviceMonitor.getSystemTotalMem();
                info.putOpt("cpu_usage", String.valueOf(cpuUsage));
                info.putOpt("system_cpu_usage", String.valueOf(systemCpuUsage));
                info.putOpt("mem_usage", String.valueOf(memUsage));
                info.putOpt("system_mem_usage", String.valueOf(systemMemUsage));
                info.putOpt("system_total_mem", String.valueOf(systemTotalMem));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info.toString();
    }

    public static int OnGetNetWorkRSSIJNI() {
        // The result is -1 when there is no engine context or getConnectionInfo gives null;
        // otherwise it is the value from WifiInfo.getRssi, in dBm.
        int wifiRssi = -1;
        Context mContext = AliRtcEngineImpl.mContext;
        if (null == mContext) {
            return wifiRssi;
        }
        WifiManager wifi_service = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi_service.getConnectionInfo();
        if (null != wifiInfo) {
            wifiRssi = wifiInfo.getRssi();
        }

        return wifiRssi;
    }


    public static void OnShowDebugInfoJNI(final int infoType, byte[] dataArray) {
        // The byte array is handed to DebugInfo here, on the calling thread; only the
        // DebugInfoView display is wrapped in a Runnable and passed to j.b.
        final DebugInfo debugInfo = new DebugInfo();
        debugInfo.setData(dataArray);
        j.b(new Runnable() {
            @Override
            public void run() {
                DebugInfoView.show(AliRtcEngineImpl.mContext, infoType, debugInfo);
            }
        });
    }

    /**
     * Returns without effect once the DeviceMonitor has been collected; otherwise the connection
     * type is passed to its monitor method.
     */
    public void OnAliEngineDeviceMonitorInit(long connectType) {
        DeviceMonitor deviceMonitor = mDeviceMonitor.get();
        if (deviceMonitor == null) {
            return;
        }
        RtcLog.log("OnAliEngineDeviceMonitor",
                "OnAliEngineDeviceMonitor,connectmonitorHandlerionType:" + connectType);
        deviceMonitor.monitor(connectType);

    }

    /**
     * Like the init callback, this passes the connection type to monitor, but only while the
     * DeviceMonitor is still reachable.
     */
    public void OnAliEngineDeviceMonitorUnInit(long connectType) {
        DeviceMonitor deviceMonitor = mDeviceMonitor.get();
        if (deviceMonitor == null) {
            return;
        }
        deviceMonitor.monitor(connectType);
    }

}
