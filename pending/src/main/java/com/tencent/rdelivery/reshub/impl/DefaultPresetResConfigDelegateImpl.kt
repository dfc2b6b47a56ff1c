/*
 * Builds the asset folder path where preset resources for an app are looked up, choosing the root
 * from the app info, the ResHub params or a literal fallback, and then adding appId and env;
 * preset configs are left as they are.
 */
package com.tencent.rdelivery.reshub.impl

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubPresetResConfigDelegate
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter
import java.io.File

class DefaultPresetResConfigDelegateImpl : IResHubPresetResConfigDelegate {

    private fun resolvePresetRootPath(appInfo: IAppInfo): String {
        // The app-specific preset path wins over the global one from the ResHub params.
        val defaultRoot = if (ResHubCenter.isParamsInitialized()) ResHubCenter.params.localPresetPath else "res_hub"
        // Only AppInfo carries localPresetPath; other IAppInfo types, or a null path, get
        // defaultRoot.
        val root = (appInfo as? AppInfo)?.localPresetPath ?: defaultRoot
        return root
    }

    override fun getPresetResAssetBasePath(appInfo: IAppInfo): String {
        val root = resolvePresetRootPath(appInfo)
        // Root "res_hub", appId "a", env "test" gives "res_hub/a/test/" where the separator is
        // "/"; the result always ends with a separator.
        return root + File.separator + appInfo.appId() + File.separator + appInfo.env() +
            File.separator
    }

    override fun processPresetResConfigs(
        appInfo: IAppInfo,
        configs: Map<String, ResConfig>
    ) {
        // The default implementation leaves the preset configs unchanged.
    }
}
