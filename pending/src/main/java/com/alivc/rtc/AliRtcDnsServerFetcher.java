/*
 * Looks up the DNS servers of the device's active network and returns the first usable one as a
 * host-address string. It returns an empty string when any step yields nothing. The context comes
 * from org.webrtc.ali.b.a(). The ConnectivityManager, the active Network and its LinkProperties
 * are then fetched in turn, and a null at any step ends the lookup early.
 */
package com.alivc.rtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.util.Log;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class AliRtcDnsServerFetcher {

    private static final String TAG = "AliRtcDnsServerFetcher";


    public static String GetDnsServer() {

        Context appContext = org.webrtc.ali.b.a();

        if (appContext == null) {
            Log.e(TAG, "appContext is null");
            return "";
        }

        // Any exception thrown while querying the system is logged and turned into an empty
        // string, so callers get "" rather than an exception.
        try {
            // 获取当前网络的 DNS 服务器
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);


            if (connectivityManager == null) {
                Log.e(TAG, "ConnectivityManager is null");
                return "";
            }

            Network network = connectivityManager.getActiveNetwork();

            if (network == null) {
                return "";
            }

            LinkProperties linkProperties = connectivityManager.getLinkProperties(network);


            if (linkProperties == null) {
                return "";
            }

            List<String> dnsStringList = new ArrayList<String>();

            List<InetAddress> dnsServerList = linkProperties.getDnsServers();

            // Null entries are skipped, so the result is the first non-null server: if the list's
            // first entry were null, the second would be returned.
            for (InetAddress inetAddress : dnsServerList) {
                if (inetAddress != null) {
                    dnsStringList.add(inetAddress.getHostAddress());
                }
            }

            // 优先使用第一个
            if (!dnsStringList.isEmpty()) {
                String result = dnsStringList.get(0);
                return dnsStringList.get(0);
            }
            return "";

        } catch (Exception e) {
            Log.e(TAG, "Failed to get DNS servers", e);
            return "";
        }

    }
}
