/*
 * Keeps one lazily built Retrofit instance in static state for the whole process. init,
 * registerHeaderCallback and registerInterceptor each change configuration under the shared lock
 * and clear the cached instance, so the next getRetrofit builds a fresh Retrofit and OkHttpClient
 * from the current settings. addHeaders only updates the map handed to the header interceptor and
 * does not trigger a rebuild. getRetrofit uses double-checked locking on a volatile field, and
 * both create and getOkHttpClient go through it. The Retrofit builder uses whatever baseUrl holds
 * at build time, so init should run before the first service is created.
 */
package unnamed;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public final class RetrofitClient {

    /**
     * Cached instance; null means it must be rebuilt. It is volatile so the unlocked read in
     * getRetrofit sees a fully built value.
     */
    public static volatile Retrofit retrofit;

    public static final RetrofitClient INSTANCE = new RetrofitClient();
    /**
     * Second name for the same singleton object.
     */
    public static final RetrofitClient instance = INSTANCE;

    public static volatile String baseUrl = "";

    /**
     * Guards the writes to baseUrl, retrofit, the header map and both lists, and the build inside
     * getRetrofit.
     */
    public static final Object lock = new Object();

    /**
     * 回调用于动态读取最新的请求头
     */
    public static final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Handed to the header interceptor at build time; adding a callback forces a rebuild.
     */
    public static final List<Function0<Map<String, String>>> headerCallbacks = new ArrayList<>();

    /**
     * Added to the client after the header and user-agent interceptors, in the order they were
     * registered.
     */
    public static final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * 注册一个请求头回调。
     */
    public final void registerHeaderCallback(Function0<Map<String, String>> callback) {
        synchronized (lock) {
            headerCallbacks.add(callback);
            // Invalidate the cached Retrofit instance, so it gets rebuilt with the new callback on the next access.
            retrofit = null;
        }
    }

    /**
     * 创建Retrofit服务实例
     */
    public final <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    public final OkHttpClient getHttpClient() {
        return getOkHttpClient();
    }

    public static void initialize(String baseUrl) {
        INSTANCE.init(baseUrl);
    }

    public static void addCallback(Function0<Map<String, String>> callback) {
        INSTANCE.registerHeaderCallback(callback);
    }

    public static void addInterceptor(Interceptor interceptor) {
        INSTANCE.registerInterceptor(interceptor);
    }

    public final OkHttpClient getOkHttpClient() {
        // The cast holds because buildRetrofit sets an OkHttpClient as the client; this call
        // builds Retrofit if no instance is cached.
        return (OkHttpClient) getRetrofit().callFactory();
    }

    /**
     * 注册一个自定义拦截器
     */
    public final void registerInterceptor(Interceptor interceptor) {
        synchronized (lock) {
            interceptors.add(interceptor);
            // Invalidate the cached Retrofit instance, so it gets rebuilt with the new interceptor on the next access.
            retrofit = null;
        }
    }

    /**
     * 添加请求头
     */
    public static void addHeaders(Map<String, String> newHeaders) {
        synchronized (lock) {
            headers.putAll(newHeaders);
            // 添加Header不需要重建整个Retrofit，因为它是通过拦截器动态添加的
        }
    }

    /**
     * 构建OkHttpClient
     */
    public final OkHttpClient buildOkHttpClient() {
        // OkHttp runs application interceptors in the order they were added, so headers and the
        // user agent are set before custom interceptors run, and the debug interceptor comes last.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(headers, headerCallbacks))
                .addInterceptor(new UserAgentInterceptor());
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        // The debug flag is read at each build, so a change takes effect only after the next
        // rebuild.
        if (AppContextHolder.INSTANCE.isDebug()) {
            builder.addInterceptor(new DebugInterceptor());
        }
        return builder
                .retryOnConnectionFailure(true)
                .build();
    }

    /**
     * 构建Retrofit实例
     */
    public final Retrofit buildRetrofit() {
        MediaType contentType = MediaType.Companion.get("application/json; charset=utf-8");
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildOkHttpClient())
                .addConverterFactory(KotlinSerializationConverterFactory.create(JsonConfig.getDefaultConfig(), contentType))
                .addCallAdapterFactory(ApiResponse.CallAdapterFactory.INSTANCE)
                .build();
    }

    /**
     * 获取Retrofit实例 (线程安全的惰性初始化)
     */
    public final Retrofit getRetrofit() {
        // First check, without locking for performance
        Retrofit current = retrofit;
        if (current == null) {
            synchronized (lock) {
                // Second check, with locking to ensure it's created only once
                current = retrofit;
                // Re-reading under the lock stops two threads that both saw null from each
                // building an instance.
                if (current == null) {
                    current = buildRetrofit();
                    retrofit = current;
                }
            }
        }
        return current;
    }

    /**
     * 初始化Retrofit
     */
    public final void init(String baseUrl) {
        // Setting baseUrl and clearing retrofit under the lock means a getRetrofit build either
        // finishes first or starts afterwards with the new URL.
        synchronized (lock) {
            RetrofitClient.baseUrl = baseUrl;
            // Invalidate the cached Retrofit instance, so it gets rebuilt with the new baseUrl on the next access.
            retrofit = null;
            AppLogger.i("RetrofitClient", "RetrofitClient initialized with: " + baseUrl);

            // 注入 WAF
            try {
                // new URL throws on a malformed baseUrl. The catch only logs it, so the new
                // baseUrl stays set and init still returns normally.
                ContextValidator.INSTANCE.validate(AppContextHolder.INSTANCE.getContext(), new URL(baseUrl).getHost());
            } catch (Exception e) {
                AppLogger.e("RetrofitClient", "Failed to init WAF: " + e.getMessage());
            }
        }
    }
}
