/*
 * Fills player report objects with device, app, player and DRM-capability fields, and listens for
 * events through the i.b interface. The constructor registers the instance with i.a(). Later,
 * a(report) writes the full set of fields and b(report) refreshes only the field set from h.a. Two
 * static tables translate platform codes and DRM types into report values. The context passed in
 * is shared by every call.
 */
package com.tencent.thumbplayer.tcmedia.tplayer.a;

import android.content.Context;

import com.tencent.thumbplayer.tcmedia.api.TPCommonEnum;
import com.tencent.thumbplayer.tcmedia.api.capability.TPCapability;
import com.tencent.thumbplayer.tcmedia.config.TPPlayerConfig;
import com.tencent.thumbplayer.tcmedia.core.common.TPSystemInfo;
import com.tencent.thumbplayer.tcmedia.utils.h;
import com.tencent.thumbplayer.tcmedia.utils.i;

import java.util.HashMap;
import java.util.Map;

public class j implements i.b {
    /**
     * Supplies the package name, the app version and the argument to the h helpers.
     */
    private Context b;
    /**
     * Built once at class load, so the OS version is read only once per process.
     */
    private static final String a = String.format("android %s", TPSystemInfo.getOsVersion());

    private static final Map<Integer, Integer> c = new HashMap<>();

    static {
        c.put(0, -1);
        c.put(1, 0);
        c.put(2, 3);
        c.put(3, 3);
    }

    /**
     * Returns the mapped value, or -1 for any code not in the table; 2 and 3 both give 3.
     */
    public static int b(int platform) {
        Integer type = c.get(platform);
        if (type == null) {
            return -1;
        } else {
            return type;
        }
    }

    private static final Map<Integer, Integer> d = new HashMap<>();

    static {
        d.put(-1, -1);
        d.put(0, 32);
        d.put(2, 4);
    }

    /**
     * For example, 0 gives 32, 2 gives 4, and -1 or any unmapped type gives -1.
     */
    public static int a(@TPCommonEnum.TP_DRM_TYPE int drm) {
        Integer type = d.get(drm);
        if (type == null) {
            return -1;
        } else {
            return type;
        }
    }

    public j(Context context) {
        this.b = context;
        // Registration happens during construction, so callbacks can arrive as soon as the
        // constructor returns.
        i.a().a(this);
    }


    public void a(com.tencent.thumbplayer.tcmedia.tplayer.a.b.a_2 report) {
        report.b(TPPlayerConfig.getGuid());
        report.b(0);
        report.c(0);
        report.d(h.a(b));

        report.c(TPSystemInfo.getDeviceName());
        report.d(a);
        report.e(b.getPackageName());
        report.g(TPPlayerConfig.getAppVersionName(b));
        report.h("1.0.0");
        report.f("2.32.0.594");
        report.m(TPPlayerConfig.getPlatform());

        report.a(0);
        report.n(a());
    }

    @Override
    public void a(int eventId, int stringArgSize, int intArgSize, int longArgSize) {
        h.b(b);
    }

    public void b(com.tencent.thumbplayer.tcmedia.tplayer.a.b.a_2 report) {
        // Sets the same field that a(report) fills through report.d(h.a(b)).
        report.d(h.a(b));
    }

    // Combines the mapped values of all supported DRM types into one bit mask.
    private int a() {
        int[] capabilities = TPCapability.getDRMCapabilities();
        int mask = 0;
        for (int drmType : capabilities) {
            // If capabilities are {0, 2}, the mask is 32 | 4 = 36; an unmapped type adds -1, which
            // sets every bit.
            mask = mask | a(drmType);
        }

        return mask;
    }
}
