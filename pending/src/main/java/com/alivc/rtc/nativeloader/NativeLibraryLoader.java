/*
 * Loads the bundled native library at most once per process and, after a successful load, passes a
 * path-registration task to j.a. A static flag makes later calls return true at once, and a failed
 * load is logged and may be retried.
 */
package com.alivc.rtc.nativeloader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alivc.rtc.loader.LoaderLogger;
import com.alivc.rtc.loader.LoaderState;
import com.aliyun.common.AlivcNativeLoader;

import org.webrtc.ali.j;

public class NativeLibraryLoader {
    /**
     * This is set true only after a successful load, so later calls retry after a failure.
     */
    public static boolean loaded = false;
    private final static LoaderLogger logger = new LoaderLogger("AbstractNativeLoader");

    public static boolean load(final Context context, String libName){
        if (loaded) {
            return true;
        }

        // The requested name is ignored; the bundled all_in_one library is always loaded
        if (loaded = loadWithContext(context.getApplicationContext(), "all_in_one")) {
            postLoadSetup(context.getApplicationContext());
        }
        return loaded;
    }

    /**
     * The context is accepted but not used by the load.
     */
    private static boolean loadWithContext(Context context, String libName) {
        return loadInternal(libName);
    }

    /**
     * The task initializes LoaderState from the application context, then registers the base,
     * external (only when non-empty), custom and rtc paths in that order, and logs the summary;
     * the logger brackets only the call to j.a.
     */
    private static void postLoadSetup(final Context context) {
        logger.begin("loadSuccessSave");
        j.a(new Runnable() {
            @Override
            public void run() {
                LoaderState.init(context);
                LoaderState.setBasePath(LoaderState.basePath);
                if (!TextUtils.isEmpty(LoaderState.externalPath)) {
                    LoaderState.addPath(LoaderState.externalPath);
                }
                LoaderState.addPath(LoaderState.customPath);
                LoaderState.addPath(LoaderState.rtcPath);
                LoaderState.log("AbstractNativeLoader", LoaderState.summary.toString());
            }
        });
        logger.end();
    }

    /**
     * Returns the loader's result unchanged, logging an error only when it is false.
     */
    private static boolean loadInternal(String libName)  {
        logger.begin("loadInternalLibrary");
        boolean success = AlivcNativeLoader.loadLibrary(libName);
        logger.end();
        if (success) {
            return success;
        }
        Log.e("AbstractNativeLoader", "[loadLocalLibrary]Load Internal System.loadLibrary failed. ");
        return success;
    }
}
