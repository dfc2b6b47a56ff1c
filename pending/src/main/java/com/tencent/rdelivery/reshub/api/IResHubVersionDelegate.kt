/*
 * Delegate that gives a minimum version for each resource id; the default is 0.
 */
package com.tencent.rdelivery.reshub.api

interface IResHubVersionDelegate {
    fun getMinVersion(appInfo: IAppInfo, resId: String): Int = 0
}
