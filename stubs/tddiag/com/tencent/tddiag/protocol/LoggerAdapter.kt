// Stands in for tddiag's LoggerAdapter (not in the tree): the app's logger, which owns the log files tddiag uploads.
package com.tencent.tddiag.protocol

import java.io.File

interface LoggerAdapter {
    /** The log files holding lines between the two timestamps (seconds). */
    fun getLogFiles(startTimestamp: Long, endTimestamp: Long, includeCache: Boolean): List<File>?

    fun printDiagnoseLog(tag: String, msg: String, tr: Throwable?)
}
