/*
 * Caches facts about the running process: its name, whether it matches the package name (main
 * process), and a host-process flag that must be set before it is read.
 */
package com.tencent.tddiag.util

import android.app.Application
import android.content.Context

import kotlin.jvm.JvmStatic

internal object ProcessUtil {

    private const val TAG = "ProcessUtil"

    @JvmStatic
    val processName: String get() {
        if (_processName == null) {
            // Application.getProcessName requires API 28, and its result is cached after the first
            // access.
            _processName = Application.getProcessName()
        }
        return _processName!!
    }
    private var _processName: String? = null

    private var _isHostProcess: Boolean? = null
    val isHostProcess: Boolean get() {
        return _isHostProcess ?: error("call TDDiag.install() first")
    }

    private var _isMainProcess: Boolean? = null
    fun isMainProcess(context: Context): Boolean {
        if (_isMainProcess == null) {
            _isMainProcess = processName == context.packageName
        }
        return _isMainProcess!!
    }

    /**
     * Setting the same value again is allowed, but a different value after the first set throws
     * IllegalStateException.
     */
    fun setHostProcess(value: Boolean) {
        _isHostProcess?.let {
            if (it != value) {
                error("host process already set")
            }
        }
        _isHostProcess = value
    }

}
