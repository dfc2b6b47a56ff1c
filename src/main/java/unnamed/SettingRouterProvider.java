/*
 * Looks up the ISettingRouter implementation through ServiceLoader on the first getRouter call and
 * forwards settings and credits-record navigation to it. openSetting targets the activity reported
 * by ActivityTracker and does nothing when there is none.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.brivetia.agent.feature.common.route.ISettingRouter;

import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SettingRouterProvider {

  public static final SettingRouterProvider INSTANCE = new SettingRouterProvider();


  /**
   * LazyKt.lazy is synchronized by default, so loadRouter runs once on first access and its result
   * is reused.
   */
  public static final Lazy routerLazy = LazyKt.lazy(new Function0() {
      @Override
      public Object invoke() {
        return loadRouter();
      }
    });
  
  public final ISettingRouter getRouter() {
    return (ISettingRouter) routerLazy.getValue();
  }
  

  
  public final void openCreditsRecords(Context context) {
      getRouter().startCreditsRecords(context);
  }

 
  public final void openSetting() {
    Activity curActivity = ActivityTracker.INSTANCE.currentActivity();

    if (curActivity != null) {
      ISettingRouter router = INSTANCE.getRouter();

      router.startSetting(curActivity);
    }

  }


    public static ISettingRouter loadRouter() {
          ServiceLoader loader = ServiceLoader.load(ISettingRouter.class);
    // Only the first provider found is used; when none is registered, CoroutineErrors.fail is
    // called with a configuration message.
    ISettingRouter router = (ISettingRouter) ListUtils.firstOrNull(loader);
    if (router == null) {
      String msg = "未找到 ISettingRouter 的实现类。请检查模块依赖及 AutoService(ILoginRouter::class) 的配置。";
      CoroutineErrors.fail(msg);

      return null;
    } else {
      return router;
    }
  }

  }
