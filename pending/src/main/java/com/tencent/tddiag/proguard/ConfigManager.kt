/*
 * Keeps this client's diagnostics log configuration in step with a server and applies it on the
 * device. Construction queues loadLocalState on the executor, which rebuilds the short-term and
 * long-term color states from SharedPreferences and sets the color log level from them.
 * requestUpdate throttles on a stored next-check time, then fetches the configuration on the
 * executor and passes the result to onUpdate or onUpdateFailed. onUpdate stores the version and
 * the next-check time, replaces both color states, starts uploads for newly seen pull-log
 * commands, reports their status back and adopts the server time. shortTermColorState is shared by
 * these paths and is assigned only inside executor tasks.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ColorCmdDetail
import com.tencent.tddiag.protocol.ColorLogCmdInfo
import com.tencent.tddiag.protocol.ColorStateLongTerm
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqUpdateLogConfigStatus
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.protocol.RspUpdateLogConfigStatus
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.Executor
import kotlin.math.min

/**
 * appId and appKey sign every request, and executor runs the loading, fetching and
 * status-reporting work off the caller's thread.
 */
internal class ConfigManager(
    val context: Context,
    private val appId: String,
    private val appKey: String,
    private val executor: Executor,
) {

    /**
     * The preferences file is opened on first access, which may be the caller thread in
     * requestUpdate or the executor thread in loadLocalState, whichever comes first.
     */
    private val prefsLazy = lazy {
        context.getSharedPreferences("tddiag_config_record", Context.MODE_PRIVATE)
    }

    private val prefs: SharedPreferences by prefsLazy

    /**
     * The state is loaded asynchronously, so shortTermColorState is unassigned until this task has
     * run.
     */
    init {
        executor.execute {
            try {
                loadLocalState()
            } catch (t: Throwable) {
                // errors are only swallowed when rethrowing is switched off
                if (DiagFlags.rethrowErrors != false) {
                    throw t
                }
                t.printStackTrace()
            }
        }
    }

    /**
     * Returns false only when the throttle check skips the request; true means a fetch was queued,
     * not that it succeeded. Per-guid preference keys keep the version and the next-check time
     * separate for each client.
     */
    fun requestUpdate(clientInfo: ClientInfo, force: Boolean, source: Int): Boolean {
        if (!force) {
            val lastUpdateTime = try {
                prefs.getLong("next_check_${clientInfo.guid}", 0L)
            } catch (e: ClassCastException) {
                0L
            }
            val serverTime = RequestUtil.getServerTime()
            // Skips only while the stored next-check time is in the future and no more than
            // UPDATE_INTERVAL ahead; e.g. next_check 1300 and server time 1100 skip, while a
            // stored value more than 86400 ahead, or a missing one (0), lets the request through.
            if (lastUpdateTime - UPDATE_INTERVAL <= serverTime && lastUpdateTime > serverTime) {
                LogUtil.i(TAG, "skip update due to interval too short")
                return false
            }
        }
        // Cost is measured on the monotonic clock from queueing, so it includes any time the task
        // waited on the executor.
        val start = SystemClock.elapsedRealtime()
        executor.execute {
            try {
                if (RequestUtil.isNetworkConnected(context).not()) {
                    LogUtil.i(TAG, "skip update due to no network")
                    return@execute
                }
                // The non-null default makes the `!!` hold when the key is absent; a value stored
                // under another type falls back to "0".
                val version = try {
                    prefs.getString("version_${clientInfo.guid}", DEFAULT_VERSION)!!
                } catch (e: ClassCastException) {
                    DEFAULT_VERSION
                }
                LogUtil.i(TAG, "update version=$version")
                try {
                    // cmdReport reads shortTermColorState, which the init task must already have
                    // assigned; this holds if the executor runs tasks in submission order.
                    val rsp = LogConfigFetcher.fetchLogConfig(
                            appId = appId,
                            secretKey = appKey,
                            clientInfo = clientInfo,
                            cmdReport = shortTermColorState.enabled,
                            version = version
                    )
                    val cost = SystemClock.elapsedRealtime() - start
                    // The failure kinds reported as extra1 are 1 for an IOException, 2 for a
                    // non-zero response code and 3 for a malformed response.
                    if (rsp.code == 0) {
                        onUpdate(rsp, clientInfo, cost, source)
                    } else {
                        onUpdateFailed(2, clientInfo, cost, source, "${rsp.code} ${rsp.msg}")
                    }
                } catch (t: IOException) {
                    LogUtil.e(TAG, "getLogConfig error", t)
                    val cost = SystemClock.elapsedRealtime() - start
                    onUpdateFailed(1, clientInfo, cost, source, t.toString())
                } catch (t: JsonSyntaxException) {
                    LogUtil.e(TAG, "getLogConfig error", t)
                    val cost = SystemClock.elapsedRealtime() - start
                    onUpdateFailed(3, clientInfo, cost, source, t.toString())
                }
            } catch (t: Throwable) {
                // A null flag counts as enabled here, so anything other than an explicit false
                // rethrows on the executor thread.
                if (DiagFlags.rethrowErrors != false) {
                    throw t
                }
                t.printStackTrace()
            }
        }
        return true
    }

    /**
     * Any value that is absent, of the wrong type or not parseable counts as disabled, and a
     * disabled state always carries level 7.
     */
    private fun loadLocalState() {
        LogUtil.i(TAG, "load color info")
        val shortTermCmdDetail = try {
            prefs.getString(KEY_COLOR_INFO, null)?.let {
                RequestUtil.fromJson(it, ColorCmdDetail::class.java)
            }
        } catch (e: ClassCastException) {
            LogUtil.e(TAG, "parse colorInfo error", e)
            null
        } catch (e: JsonSyntaxException) {
            LogUtil.e(TAG, "parse colorInfo error", e)
            null
        }
        // A short-term command counts only while its end timestamp is still ahead of the current
        // server time.
        shortTermColorState = if (validator.isCmdValid(shortTermCmdDetail)) {
            ColorState(true, shortTermCmdDetail!!.level)
        } else {
            ColorState(false, 7)
        }

        val longTermCmd = try {
            prefs.getString(KEY_COLOR_LONG_TERM, null)?.let {
                RequestUtil.fromJson(it, ColorStateLongTerm::class.java)
            }
        } catch (e: ClassCastException) {
            LogUtil.e(TAG, "parse colorLong error", e)
            null
        } catch (e: JsonSyntaxException) {
            LogUtil.e(TAG, "parse colorLong error", e)
            null
        }
        val longTermColorState = if (validator.isLongTermValid(longTermCmd)) {
            ColorState(true, longTermCmd!!.level)
        } else {
            ColorState(false, 7)
        }

        // 根据短期和长期彩蛋设置日志等级
        if (shortTermColorState.enabled || longTermColorState.enabled) {
            // The lower level wins: short-term 3 with long-term disabled (7) gives 3, and
            // short-term disabled with long-term 5 gives 5.
            val finalLevel = min(shortTermColorState.level, longTermColorState.level)
            LogUtil.i(TAG, "set color level=$finalLevel")

            // The flag passed here is false, while onUpdate passes true.
            DiagCore.setColorLevel(finalLevel, false)

            if (ProcessUtil.isHostProcess()) {
                DiagReporter.report(544, mapOf("status" to 1))
            }
        } else {
            LogUtil.i(TAG, "no valid color info")
            // clear it
            prefs.edit()
                    .remove(KEY_COLOR_INFO)
                    .remove(KEY_COLOR_LONG_TERM)
                    .apply()
        }
    }

    /**
     * Runs on the executor after a zero response code. The version and the next-check time (server
     * time plus reqInterval) are saved first, so the throttle in requestUpdate applies even if
     * later steps fail.
     */
    private fun onUpdate(rsp: RspGetLogConfig, clientInfo: ClientInfo, cost: Long, source: Int) {
        prefs.edit()
                .putString("version_${clientInfo.guid}", rsp.version)
                .putLong("next_check_${clientInfo.guid}", rsp.serverTime + rsp.reqInterval)
                .apply()

        var updateColorLogCmdInfo: ColorLogCmdInfo? = null
        var updatePullLogCmdInfos: ArrayList<PullLogCmdInfo>? = null

        val colorInfo = rsp.colorInfo
        var colorStateLongTerm: ColorState

        // A reset takes precedence over any colorCmd in the same response, and it leaves
        // updateColorLogCmdInfo null, so a reset alone sends no status report.
        if (colorInfo != null && colorInfo.resetColorLevel) {
            LogUtil.i(TAG, "onUpdate reset color level")
            // 重置短期彩蛋
            shortTermColorState = ColorState(false, 7)

            prefs.edit()
                    .remove(KEY_COLOR_INFO)
                    .apply()
        } else if (colorInfo != null && colorInfo.colorCmd != null) {
            val shortTermCmdDetail = colorInfo.colorCmd!!
            if (validator.isCmdValid(shortTermCmdDetail)) {
                // 短期彩蛋需要上报
                LogUtil.i(TAG, "onUpdate colorCmd level=${shortTermCmdDetail.level}")
                shortTermColorState = ColorState(true, shortTermCmdDetail.level)

                val json = RequestUtil.toJson(shortTermCmdDetail)
                prefs.edit()
                        .putString(KEY_COLOR_INFO, json)
                        .apply()
            } else {
                LogUtil.i(TAG, "onUpdate colorCmd expired")
                shortTermColorState = ColorState(false, 7)

                prefs.edit()
                        .remove(KEY_COLOR_INFO)
                        .apply()
            }

            // The task id is reported back even when the command had already expired.
            updateColorLogCmdInfo = ColorLogCmdInfo(shortTermCmdDetail.taskId)
        }
        // When the response has no colorInfo, `it` is null, so the stored long-term state is
        // removed and disabled.
        colorInfo?.colorStateLongTerm.let {
            colorStateLongTerm = if (it != null && it.enabled) {
                // 长期彩蛋不需要上报
                LogUtil.i(TAG, "onUpdate long term colored, level=${it.level}")
                val json = RequestUtil.toJson(it)
                prefs.edit()
                    .putString(KEY_COLOR_LONG_TERM, json)
                    .apply()
                ColorState(true, it.level)
            } else {
                LogUtil.i(TAG, "onUpdate not long term colored")
                prefs.edit()
                    .remove(KEY_COLOR_LONG_TERM)
                    .apply()
                ColorState(false, 7)
            }
        }

        with(shortTermColorState) {
            if (enabled || colorStateLongTerm.enabled) {
                // Both states use level 7 when disabled, so min picks the enabled one's level
                // whenever only one is active.
                val finalLevel = min(shortTermColorState.level, colorStateLongTerm.level)
                LogUtil.i(TAG, "set color level=$finalLevel")

                DiagCore.setColorLevel(finalLevel, true)
            } else {
                // Neither color is active any more: the level goes back to the default, 7.
                DiagCore.setColorLevel(7, true)
            }
        }

        val guid = clientInfo.guid
        // 处理拉取日志的指令
        rsp.pullLogInfo?.cmdInfos.takeIf {
            it.isNullOrEmpty().not()
        }?.let {
            LogUtil.i(TAG, "onUpdate logCmd size=${it.size}")
            LogUtil.i(TAG, "load log infos")
            // These are the task ids handled in earlier updates for this guid; a stored value of
            // the wrong type is dropped and treated as empty.
            val cmdIds = HashSet<String>().apply {
                try {
                    val savedInfos = prefs.getStringSet("logInfo_$guid", null)
                    if (savedInfos != null) {
                        addAll(savedInfos)
                    }
                } catch (e: ClassCastException) {
                    LogUtil.e(TAG, "parse logInfo error", e)
                    prefs.edit()
                        .remove("logInfo_$guid")
                        .apply()
                }
            }

            // savedCmdIds replaces the stored set, so ids missing from this response are forgotten
            // and would be uploaded again if they reappear.
            val savedCmdIds = HashSet<String>()

            updatePullLogCmdInfos = ArrayList()
            it.forEachIndexed { index, cmdDetail ->
                val taskIdStr = cmdDetail.taskId.toString()
                // Commands from index 5 onward start no upload, yet they still reach savedCmdIds
                // and the status list below.
                if (index >= MAX_LOG_INFO_CHECK_NUM) {
                    // 达到指令上限，跳过后续指令分析
                    LogUtil.i(TAG, "out of limit id=${taskIdStr}")
                } else {
                    if (cmdIds.contains(taskIdStr)) {
                        LogUtil.i(TAG, "skip handled id=${taskIdStr}")
                    } else {
                        LogUtil.i(TAG, "upload by pull id=${taskIdStr}")
                        // 往后延长一小时
                        cmdDetail.endTimestamp += 3600L
                        DiagCore.uploadLogInternal(
                                UploadTask().apply {
                                    this.uploadType = 1
                                    this.taskId = cmdDetail.taskId
                                    this.startTimestamp = cmdDetail.startTimestamp
                                    this.endTimestamp = cmdDetail.endTimestamp
                                    this.extraPathList = cmdDetail.pathList
                                    this.includeCache = true
                                }, encrypt = false)
                    }
                }
                savedCmdIds.add(taskIdStr)
                updatePullLogCmdInfos!!.add(PullLogCmdInfo(cmdDetail.taskId))
            }
            // Only commands from this response are stored, including those skipped or already
            // handled.
            prefs.edit()
                .putStringSet("logInfo_$guid", savedCmdIds)
                .apply()
        }
        LogUtil.i(TAG, "update success color=${updateColorLogCmdInfo != null} log=${updatePullLogCmdInfos != null}")
        // The status request is sent synchronously on this executor thread, and a failure is only
        // logged, so the success report below is still sent.
        if (updateColorLogCmdInfo != null || updatePullLogCmdInfos != null) {
            try {
                val req = ReqUpdateLogConfigStatus().apply {
                    this.clientInfo = clientInfo
                    this.seq = RequestUtil.generateSequence()
                    this.timestamp = RequestUtil.getServerTime()
                    this.colorLogCmdInfo = updateColorLogCmdInfo
                    this.pullLogCmdInfos = updatePullLogCmdInfos
                }
                val reqJson = RequestUtil.toJson(req)
                val signature = RequestUtil.generateSignature(appId, appKey, reqJson)
                LogUtil.i(STATUS_TAG, "updateLogConfigStatus req=$reqJson")
                val rspJson = RequestUtil.postRequest(UPDATE_STATUS_PATH, signature, reqJson)
                LogUtil.i(STATUS_TAG, "updateLogConfigStatus rsp=$rspJson")
                RequestUtil.fromJson(rspJson, RspUpdateLogConfigStatus::class.java)
            } catch (e: IOException) {
                LogUtil.e(STATUS_TAG, "updateLogConfigStatus error", e)
            } catch (e: JsonSyntaxException) {
                LogUtil.e(STATUS_TAG, "updateLogConfigStatus error", e)
            }

            // Report 512 with status 1 is sent only when a color or pull-log command was present;
            // extra3 is the number of pull-log commands in the response, not the number uploaded.
            DiagReporter.report(512, mapOf(
                "status" to 1,
                "cost" to cost,
                "source" to source,
                "extra1" to 0,
                "extra2" to (if (updateColorLogCmdInfo == null) 0 else 1),
                "extra3" to (updatePullLogCmdInfos?.size ?: 0)
            ))
        }

        // The server time is adopted last, so the expiry check above compared against the previous
        // server time.
        val ti = rsp.serverTime
        if (ti > 0) {
            LogUtil.i(TAG, "setServerTime $ti")
            RequestUtil.setServerTime(ti)
        }
    }

    /**
     * A failure sets the next check to server time plus 360, and since that is within
     * UPDATE_INTERVAL, the throttle in requestUpdate skips non-forced requests until then.
     */
    private fun onUpdateFailed(
        extra1: Int,
        clientInfo: ClientInfo,
        cost: Long,
        source: Int,
        message: String
    ) {
        LogUtil.i(TAG, "update fail")
        prefs.edit()
                .putLong("next_check_${clientInfo.guid}", RequestUtil.getServerTime() + 360L)
                .apply()

        // The failure message is cut to 500 before being reported.
        DiagReporter.report(512, mapOf(
            "status" to 0,
            "cost" to cost,
            "source" to source,
            "extra1" to extra1,
            "extra2" to 0,
            "extra3" to 0,
            "extra4" to RequestUtil.cutTo(message, 500)
        ))
    }

    /**
     * A disabled state is always built with level 7 in this class, which lets the level merge use
     * a plain min.
     */
    internal class ColorState(
        val enabled: Boolean,
        @LogLevel
        val level: Int
    )

    /**
     * Written by loadLocalState and onUpdate and read when a fetch is built; reading it before the
     * init task has run throws.
     */
    lateinit private var shortTermColorState: ColorState

    class ColorValidator {
        /**
         * Validity depends on the current server time, so a stored command expires without any
         * change to preferences.
         */
        fun isCmdValid(cmdDetail: ColorCmdDetail?): Boolean {
            return cmdDetail != null &&
                    cmdDetail.endTimestamp > RequestUtil.getServerTime()
        }

        fun isLongTermValid(longTermColorState: ColorStateLongTerm?): Boolean {
            return longTermColorState != null && longTermColorState.enabled
        }
    }

    companion object {
        private const val TAG = "tddiag.cfgMgr"
        private const val STATUS_TAG = "tddiag.config"
        private const val UPDATE_STATUS_PATH =
            "log_config/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogConfigStatus"
        private const val KEY_COLOR_INFO = "colorInfo"
        private const val KEY_COLOR_LONG_TERM = "colorLong"
        private const val DEFAULT_VERSION = "0"
        /**
         * UPDATE_INTERVAL is compared against the stored next-check time in the same units as the
         * server time.
         */
        private const val UPDATE_INTERVAL = 86400L
        /**
         * At most this many pull-log commands per response can start an upload.
         */
        private const val MAX_LOG_INFO_CHECK_NUM = 5
        private val validator = ColorValidator()
    }

}
