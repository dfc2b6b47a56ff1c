package unnamed;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Sends the app's own User-Agent: app name and version, then the OS and device. */
public final class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String agent = AppContextHolder.INSTANCE.appVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MANUFACTURER + " " + Build.MODEL + ")";
        return chain.proceed(chain.request().newBuilder().header("User-Agent", agent).build());
    }
}
