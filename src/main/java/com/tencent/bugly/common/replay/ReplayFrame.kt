/*
 * One recorded screenshot file with its timestamp and optional screen name.
 */
package com.tencent.bugly.common.replay

import java.io.File

data class ReplayFrame(val screenshot: File, val timestamp: Long, val screen: String? = null)
