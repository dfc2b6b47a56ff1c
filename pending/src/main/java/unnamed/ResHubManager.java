/*
 * Sets up the resource hub once for the application and keeps it in a static field. init reads the
 * device id and the app version, builds the hub parameters, and initializes the shared
 * ResHubCenter with download, network and report implementations. It then adds a patch processor
 * and a log delegate, and finally asks the center for the hub for the given app id and
 * environment. resHub stays null until init returns normally, so callers must run init before
 * using it. Any failure is rethrown as it is.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork;
import com.tencent.rdelivery.dependencyimpl.SystemLog;
import com.tencent.rdelivery.reshub.api.IResHub;
import com.tencent.rdelivery.reshub.api.ResHubParams;
import com.tencent.rdelivery.reshub.api.TargetType;
import com.tencent.rdelivery.reshub.core.ResHubCenter;
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl;
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor;
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl;

import java.util.ArrayList;
import java.util.List;

public final class ResHubManager {
    public static final ResHubManager INSTANCE;
    /**
     * Shared by all callers; it is set only at the end of a successful init.
     */
    public static IResHub resHub;

    static {
        ResHubManager resHubManager = new ResHubManager();
        INSTANCE = resHubManager;
    }

    public final void init(Application application, String appId, String env) {
        try {
            String did = DeviceIdHelper.INSTANCE.getOrCreateId(application);
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            String str = pInfo.versionName;
            // versionName may be null, so an empty string is passed in its place.
            if (str == null) {
                str = "";
            }
            ResHubParams params = new ResHubParams(str, did, false, null, false, false, null, null, 0, 0, false, null, null, false, 16376, null);
            ResHubCenter center = ResHubCenter.INSTANCE;
            center.init(application, params, new ResHubDefaultDownloadImpl(), new HttpsURLConnectionNetwork(application, 0, 0, 6, null), new ResHubDefaultReportImpl());
            List processors = new ArrayList<>();
            processors.add(new TryPatchProcessor());
            // Processors and the log delegate are set on the center before getResHub is called.
            center.injectProcessor(processors);
            center.setLogDelegate(new SystemLog());
            resHub = center.getResHub(appId, env, TargetType.AndroidApp, "online");
        } catch (Throwable t) {
            // The original throwable propagates unwrapped, for example a NameNotFoundException
            // from getPackageInfo, even though init declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
