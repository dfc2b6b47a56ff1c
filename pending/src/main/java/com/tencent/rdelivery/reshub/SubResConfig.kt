/*
 * Builds a sub-resource's local path by joining the parent resource's local directory with the
 * sub-resource's base name.
 */
package com.tencent.rdelivery.reshub

import com.tencent.rdelivery.reshub.api.ISubRes
import com.tencent.rdelivery.reshub.util.joinPath

class SubResConfig(private val baseName: String, private val resConfig: ResConfig) : ISubRes {

    override fun getLocalPath(): String {
        resConfig.local?.takeIf { it.isNotEmpty() }?.let {
            return resolvePath(it)
        }
        // Reached when the local path is null or empty, so an empty string means no local path.
        return ""
    }

    /**
     * 解析真实路径
     */
    private fun resolvePath(inResPath: String): String {
        return joinPath(inResPath, baseName)
    }
}
