/*
 * Locates an ILoginRouter implementation through Java's ServiceLoader, caches it lazily, and uses
 * it to open login from the activity ActivityTracker reports as current.
 */
package unnamed;

import android.app.Activity;

import com.brivetia.agent.feature.common.route.ILoginRouter;

import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LoginRouterProvider {

    public static final LoginRouterProvider INSTANCE = new LoginRouterProvider();

    /**
     * The lookup runs on the first getValue call; Kotlin's default lazy is synchronized, and a
     * thrown exception leaves it uninitialised, so a later call retries.
     */
    public static final Lazy<ILoginRouter> routerLazy = LazyKt.lazy(
            LoginRouterProvider::findLoginRouter
    );

    public static ILoginRouter findLoginRouter() {
        ServiceLoader<ILoginRouter> serviceLoader = ServiceLoader.load(ILoginRouter.class);
        // Takes the first provider found, in ServiceLoader iteration order.
        ILoginRouter router = kotlin.collections.CollectionsKt.firstOrNull(serviceLoader);
        if (router != null) return router;
        // Failing here instead of returning null means getRouter either yields a router or throws.
        throw new IllegalStateException("未找到 ILoginRouter 的实现类。请检查模块依赖及 AutoService(ILoginRouter::class) 的配置。");
    }

    public final ILoginRouter getRouter() {
        return routerLazy.getValue();
    }

    public static void login2() {
        Activity activity = ActivityTracker.INSTANCE.getCurrentActivity();
        // With no current activity nothing happens and the router is not looked up.
        if (activity != null) {
            INSTANCE.getRouter().login(activity);
        }
    }
}
