/*
 * Opens an app's store page through an Android VIEW intent by trying three routes in a fixed
 * order. launchMarket tries openInstallerMarket, then openBrandStore, then openGenericMarket, and
 * stops at the first that returns true. Any route that reaches startActivity catches its failure
 * and returns false, so a missing store only moves control on to the next route.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

/**
 * 应用市场跳转工具类
 */
public final class AppMarketLauncher {
   public static final AppMarketLauncher INSTANCE = new AppMarketLauncher();

   // 默认参数桥接：未传入包名时使用当前应用包名
   public static void launchMarket$default(AppMarketLauncher launcher, Context context, String packageName, int mask, Object unused) {
      // Only the bit with value 2 is tested. For example, mask 2 or 3 swaps in
      // context.getPackageName(), while mask 0 or 1 keeps the given argument, even null.
      if ((mask & 2) != 0) {
         packageName = context.getPackageName();
      }

      launcher.launchMarket(context, packageName);
   }

   public final void launchMarket(Context context, String packageName) {
      AppLogger.INSTANCE.d("AppMarketUtils", "" + packageName);

      try {
         // 策略1: 尝试打开安装来源应用市场
         if (this.openInstallerMarket(context, packageName)) {
            AppLogger.INSTANCE.d("AppMarketUtils", "成功跳转到安装来源市场");
            return;
         }

         // 策略2: 尝试打开厂商应用商店
         if (this.openBrandStore(context, packageName)) {
            AppLogger.INSTANCE.d("AppMarketUtils", "成功跳转到厂商应用市场");
            return;
         }

         // 策略3: 使用通用市场链接
         if (this.openGenericMarket(context, packageName)) {
            AppLogger.INSTANCE.d("AppMarketUtils", "成功跳转到通用市场");
            return;
         }

         AppLogger.INSTANCE.w("AppMarketUtils", "未找到任何可用的应用市场");
      } catch (Exception e) {
         AppLogger.INSTANCE.e("AppMarketUtils", "跳转应用市场失败: " + e.getMessage(), e);
      }

   }

   /**
    * Asks PackageManager which app installed packageName and pins the intent to it. An unknown
    * package throws inside the try, which is logged and yields false, so launchMarket moves on.
    */
   public final boolean openInstallerMarket(Context context, String packageName) {
      try {
         PackageManager pm = context.getPackageManager();
         InstallSourceInfo installSourceInfo = pm.getInstallSourceInfo(packageName);
         String installingPackage = installSourceInfo.getInstallingPackageName();
         AppLogger.INSTANCE.d("AppMarketUtils", "获取安装来源包名: " + installingPackage);
         if (installingPackage != null && !installingPackage.isEmpty()) {
            return this.launchMarketIntent(context, packageName, installingPackage);
         }
      } catch (Exception e) {
         AppLogger.INSTANCE.i("AppMarketUtils", "获取安装来源失败: " + e.getMessage());
      }

      return false;
   }

   public final boolean launchMarketIntent(Context context, String packageName, String marketPackage) {
      boolean launched;
      try {
         Uri marketUri = Uri.parse("market://details?id=" + packageName);
         Intent intent = new Intent("android.intent.action.VIEW", marketUri);
         // With no store package the intent stays implicit and any app handling market URIs may
         // receive it. With a store package, a missing app makes startActivity throw, which ends
         // in false.
         if (marketPackage != null && !marketPackage.isEmpty()) {
            intent.setPackage(marketPackage);
         }

         // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context
         // is not an Activity.
         intent.addFlags(268435456);
         context.startActivity(intent);
         AppLogger.INSTANCE.d("AppMarketUtils", "启动市场 Intent 成功，市场包名: " + (marketPackage == null ? "" : marketPackage));
         launched = true;
      } catch (Exception e) {
         AppLogger.INSTANCE.w("AppMarketUtils", "" + (marketPackage == null ? "" : marketPackage) + ", " + e.getMessage());
         launched = false;
      }

      return launched;
   }

   /**
    * Lowercases Build.BRAND with Locale.ROOT so the substring tests do not shift with the device
    * locale. Brands containing oppo, realme or oneplus go to openOppoComment. Later tests pick
    * either the vivo comment route or a store package such as the Samsung one, and a null store
    * package returns false.
    */
   public final boolean openBrandStore(Context context, String packageName) {
      String brand = Build.BRAND;
      String brandLower = brand.toLowerCase(Locale.ROOT);
      String brandStore = null;
      if (!brandLower.contains("oppo") && !brandLower.contains("realme") && !brandLower.contains("oneplus")) {
         if (!brandLower.contains("vivo") && !brandLower.contains("")) {
            if (!brandLower.contains("") && !brandLower.contains("redmi")) {
               if (!brandLower.contains("") && !brandLower.contains("honor")) {
                  if (brandLower.contains("samsung")) {
                     brandStore = "com.sec.android.app.samsungapps";
                  } else if (brandLower.contains("")) {
                     brandStore = "";
                  }
               } else {
                  brandStore = "";
               }
            } else {
               brandStore = "";
            }

            AppLogger.INSTANCE.d("AppMarketUtils", "" + brandLower + "" + brandStore);
            if (brandStore == null) {
               return false;
            } else {
               return this.launchMarketIntent(context, packageName, brandStore);
            }
         }

         return this.openVivoComment(context, packageName);
      }

      return this.openOppoComment(context, packageName);
   }

   /**
    * Opens the oaps comment page inside com.oppo.market. If no activity there handles it, the
    * caught exception gives false.
    */
   public final boolean openOppoComment(Context context, String packageName) {
      boolean launched;
      try {
         Uri commentUri = Uri.parse("oaps://mk/developer/comment?pkg=" + packageName);
         Intent intent = new Intent("android.intent.action.VIEW", commentUri);
         intent.setPackage("com.oppo.market");
         intent.addFlags(268435456);
         context.startActivity(intent);
         AppLogger.INSTANCE.d("AppMarketUtils", "跳转 OPPO 应用商店评论页成功");
         launched = true;
      } catch (Exception e) {
         AppLogger.INSTANCE.w("AppMarketUtils", "" + e.getMessage());
         launched = false;
      }

      return launched;
   }

   /**
    * Adds th_name=need_comment to the market details URI. A failure in startActivity is caught and
    * gives false.
    */
   public final boolean openVivoComment(Context context, String packageName) {
      boolean launched;
      try {
         Uri commentUri = Uri.parse("market://details?id=" + packageName + "&th_name=need_comment");
         Intent intent = new Intent("android.intent.action.VIEW", commentUri);
         intent.setPackage("");
         intent.addFlags(268435456);
         context.startActivity(intent);
         AppLogger.INSTANCE.d("AppMarketUtils", "跳转 VIVO 应用商店评论页成功");
         launched = true;
      } catch (Exception e) {
         AppLogger.INSTANCE.w("AppMarketUtils", "" + e.getMessage());
         launched = false;
      }

      return launched;
   }

   /**
    * As the last route, this fails to false when no installed app handles market URIs.
    */
   public final boolean openGenericMarket(Context context, String packageName) {
      // 使用通用的 market:// 协议，让系统选择默认市场
      AppLogger.INSTANCE.d("AppMarketUtils", "尝试使用通用方式跳转市场");
      return launchMarketIntent(context, packageName, null);
   }
}
