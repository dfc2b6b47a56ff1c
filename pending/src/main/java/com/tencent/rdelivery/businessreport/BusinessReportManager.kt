/*
 * Buffers business report events in persistent storage and sends them in batches through the
 * injected task and network interfaces, with all scheduling done on a main-thread Handler.
 * addReportEvent samples an event, saves it as JSON under its storage key, and then either posts
 * batchReportTask at once or restarts its delay. triggerBatchReport loads up to one batch, drops
 * events already tried five or more times, and bumps the retry count of the rest before sending.
 * On success it removes the sent events, stores the server's updated ReportConfig, and reschedules
 * while other keys remain. The batchReporting flag keeps only one batch in flight. The config
 * shares the event storage under its own key, which every scan skips.
 */
package com.tencent.rdelivery.businessreport

import android.os.Handler
import android.os.Looper
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.util.buildTag
import java.util.UUID
import org.json.JSONObject

internal class BusinessReportManager(
    private val dependencyInjector: DependencyInjector,
    private val setting: RDeliverySetting
) {
    companion object {
        // 首次尝试上报的延迟
        private const val REPORT_DELAY_MS = 5000L

        private const val EVENT_DATA_KEY_PREFIX = "busi_report_data_"
        private const val CONFIG_KEY_PREFIX = "key_report_config_"
    }

    /**
     * triggerBatchReport and all scheduling run on the main thread; only the send itself is handed
     * to taskInterface.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var eventMsgStorage: IRStorage
    private var reportConfigKey: String
    private var reportConfig: ReportConfig

    private val batchReportTask = Runnable { triggerBatchReport() }
    /**
     * While true, triggerBatchReport returns at once. It is cleared by the listener's
     * onSuccess/onFail, or when there is nothing to send.
     */
    @Volatile
    private var batchReporting = false

    init {
        eventMsgStorage = dependencyInjector.storageFactory.createIRStorage(
            EVENT_DATA_KEY_PREFIX + setting.generateRDeliveryInstanceIdentifier()
        )
        reportConfigKey = CONFIG_KEY_PREFIX + setting.generateRDeliveryInstanceIdentifier()
        // Missing or empty stored config falls back to the default ReportConfig.
        reportConfig = eventMsgStorage.getString(reportConfigKey, "").let {
            if (it.isNullOrEmpty()) {
                ReportConfig()
            } else {
                ReportConfig(it)
            }
        }
        // The first run comes 5 s after construction, so events stored by earlier runs get sent
        // even if no new event arrives.
        handler.postDelayed(batchReportTask, REPORT_DELAY_MS)
        setting.logger?.d("RDelivery_BRManager", "init reportConfig = ${reportConfig.toJsonString()}")
    }

    private fun scheduleBatchReport() {
        // Removing before posting collapses repeated enqueues into one pending run whose delay
        // restarts each time: with delay D, three events added 1 s apart trigger a single run D ms
        // after the last one.
        handler.removeCallbacks(batchReportTask)
        handler.postDelayed(batchReportTask, reportConfig.getReportDelay())
    }

    private fun triggerBatchReport() {
        if (batchReporting) {
            setting.logger?.d(buildTag("RDelivery_BRManager", setting.extraTagStr), "triggerBatchReport return for last task not finish ")
            return
        }
        batchReporting = true

        // 领取一批待上报事件
        val events = loadEvents(reportConfig.getBatchSize()).toMutableList()
        // 处理失败次数达到阈值的事件，直接丢弃
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            // The retry count is raised on every send attempt, so an event is deleted from storage
            // and from this batch after five attempts without success.
            if (event.getRetryCount() >= 5) {
                removeEvent(event)
                iterator.remove()
            }
        }
        if (events.isEmpty()) {
            batchReporting = false
            setting.logger?.d(buildTag("RDelivery_BRManager", setting.extraTagStr), "triggerBatchReport return for empty events ")
            // 当还有上报配置本身之外的缓存数据时靠定时任务继续上报
            if ((eventMsgStorage.allKeys() ?: arrayOf()).any { it != reportConfigKey }) {
                scheduleBatchReport()
            }
            return
        }
        val eventsStr = events.joinToString(separator = ", ") { event -> event.getEventName() }
        setting.logger?.d(
            buildTag("RDelivery_BRManager", setting.extraTagStr),
            "Starting batch report for events: $eventsStr"
        )
        // 更新失败计数
        events.forEach {
            // Saving the raised count before the request means a failed or interrupted send still
            // counts toward the limit of five.
            val toSave = EventMsg(it)
            toSave.setRetryCount(toSave.getRetryCount() + 1)
            saveEvent(toSave)
        }
        val listener = object : BusinessReportResultListener {

            override fun onSuccess(batchSize: Int?, reportDelay: Int?, sampleMap: Map<String, String>?) {
                setting.logger?.d(
                    buildTag("RDelivery_BRManager", setting.extraTagStr),
                    "reportBusinessEvent, batch onSuccess"
                )
                // The server may return a new batch size, delay and sample map; these are
                // persisted and used for later batches and sampling.
                updateReportConfig(batchSize, reportDelay, sampleMap)
                events.forEach { removeEvent(it) }
                // Keys are read after removal, so events added during the send or left beyond the
                // batch size cause another scheduled run.
                val countBefore = eventMsgStorage.allKeys() ?: arrayOf()
                // 会继续尝试上报
                setBatchReporting(false)
                val shouldScheduleAfterReport = countBefore.any { it != reportConfigKey }
                if (shouldScheduleAfterReport) {
                    scheduleBatchReport()
                }
            }

            override fun onFail(errorCode: Int, reason: String) {
                // 虽然停止了上报，但是下次新事件上报时也会重新开启上报
                setBatchReporting(false)
                setting.logger?.d(
                    buildTag("RDelivery_BRManager", setting.extraTagStr),
                    "reportBusinessEvent, batch onFail, err: $errorCode, reason: $reason"
                )
            }
        }
        val request = BusinessReportRequest.createRequest(events, listener, setting)
        dependencyInjector.taskInterface.startTask(
            IRTask.TaskType.NETWORK_TASK,
            object : IRTask.Task("reportBusinessEvent", IRTask.Priority.NORMAL_PRIORITY) {
                override fun run() {
                    // The request is built on the main thread but sent inside the network task.
                    BusinessReportRequest.sendRequest(request, dependencyInjector.netInterface, setting)
                }
            }
        )
    }

    fun addReportEvent(
        event: String,
        cost: Long,
        errCode: Int,
        extInfo: MutableMap<String, String>,
        reportImmediately: Boolean) {
        // Defaults to 1 when the event has no entry or the value is not an integer. With "10", a
        // number in 0..9 is drawn and the event is kept only on 0, about 1 in 10. A value of 0 or
        // less keeps nothing.
        val config = kotlin.runCatching { reportConfig.getSampleMap().get(event)?.toInt() ?: 1 }.getOrDefault(1)
        var isHitSampling = false
        if (config > 0) {
            val randomNum = (0 until config).random()
            isHitSampling = randomNum == 0
            setting.logger?.d("RDelivery_BRManager", "addReportEvent isHitSampling,event = $event, count = $config, randomNum = $randomNum")
        }
        if (!isHitSampling) {
            setting.logger?.d("RDelivery_BRManager", "addReportEvent return for not hit sampling,event: $event")
            return
        }
        val eventMsg = EventMsg().apply {
            // 事件名称
            this.setEventName(event)
            // SDK 维护一个随机的标识 requestID
            this.setRequestId(UUID.randomUUID().toString())
            // 系统 ID
            this.setSystemId(setting.systemId)
            this.setAppVersion(setting.hostAppVersion)
            // 操作系统的版本，AndroidVersion
            this.setOsVersion(setting.androidSystemVersion)
            // 事件时间戳
            this.setTimestamp(System.currentTimeMillis())
            // RDelivery SDK Version
            this.setSdkVersion("1.3.37-RC02")
            // 网络类型
            this.setNetworkType(dependencyInjector.netInterface.getNetworkStatus().value)
            // 接口耗时
            this.setCostTime(cost)
            // 采样数
            this.setSampleCount(config)
            // 事件返回状态码
            this.setErrorCode(errCode)
            // 扩展字段
            this.getExtInfo().putAll(extInfo)
        }
        enqueueEvent(eventMsg, reportImmediately)
    }

    private fun enqueueEvent(event: EventMsg, isRealTime: Boolean) {
        saveEvent(event)
        // A real-time event replaces any pending delayed run with an immediate one; otherwise the
        // delay restarts.
        if (isRealTime) {
            handler.removeCallbacks(batchReportTask)
            handler.post(batchReportTask)
        } else {
            scheduleBatchReport()
        }
    }

    private fun saveEvent(event: EventMsg) {
        val key = event.getStorageKey()
        // Saving again under the same storage key overwrites the earlier entry.
        eventMsgStorage.putString(key, event.toJson().toString())
    }

    private fun removeEvent(event: EventMsg) {
        val key = event.getStorageKey()
        eventMsgStorage.remove(key)
    }

    private fun loadEvents(count: Int): MutableList<EventMsg> {
        // A null key array gives an empty list. Entries that are not valid JSON, or that fail in
        // fromJson, are skipped but stay in storage. Because the sequence is lazy, parsing stops
        // once count events have been taken, in allKeys order.
        return eventMsgStorage.allKeys()?.asSequence()
            ?.filter { it != reportConfigKey && it != null }
            ?.mapNotNull { key ->
            eventMsgStorage.getString(key, null)?.let { eventStr ->
                kotlin.runCatching {
                    EventMsg.fromJson(JSONObject(eventStr))
                }.getOrNull()
            }
        }?.take(count)?.toMutableList() ?: mutableListOf()
    }

    private fun updateReportConfig(batchSize: Int?, reportDelay: Int?, sampleMap: Map<String, String>?) {
        // Persisting under reportConfigKey lets init load the updated config on the next
        // construction.
        reportConfig.update(batchSize, reportDelay, sampleMap)
        eventMsgStorage.putString(reportConfigKey, reportConfig.toJsonString())
    }

    fun setBatchReporting(batchReporting: Boolean) {
        this.batchReporting = batchReporting
    }

    fun isBatchReporting(): Boolean {
        return batchReporting
    }
}
