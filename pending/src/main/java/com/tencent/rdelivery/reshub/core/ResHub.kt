/*
 * Implements IResHub as a facade over one RDelivery client and the locally stored resource
 * configs. Construction builds the local config manager, the preset resources and a ResLoader,
 * then creates the RDelivery client once, starts auto preloading and registers a listener for
 * remote key deletions. Synchronous getters build a ResLoadRequest through makeRequest, prepare
 * preset data for the id and read the local resource, while asynchronous, batch and scene calls
 * hand off to ResLoader, BatchLoader or SceneResLoader. Requests built here share this hub's
 * config manager and refresh manager. Calls that need RDelivery do nothing or return defaults when
 * it is null.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.fetch.RDeliveryCreator
import com.tencent.rdelivery.reshub.fetch.toRes
import com.tencent.rdelivery.reshub.loader.AutoPreloadLoader
import com.tencent.rdelivery.reshub.loader.RemoteLoadInterceptManager
import com.tencent.rdelivery.reshub.loader.SceneResLoader
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResStatusChecker
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import com.tencent.rdelivery.reshub.util.ResRefreshManager

/**
 * appInfo feeds every component built here; listener and extraParams are used only once, when the
 * RDelivery client is created in init.
 */
class ResHub(
    private val appInfo: AppInfo,
    listener: FullReqResultListener? = null,
    extraParams: ResHubInstanceExtraParams? = null
) : IResHub {

    private val localResConfigManager = LocalResConfigManager(appInfo)
    private val presetRes = PresetRes(appInfo, localResConfigManager)
    private val resLoader = ResLoader(this, localResConfigManager, presetRes)
    internal val remoteLoadInterceptManager = RemoteLoadInterceptManager()
    private val localResValidator = LocalResValidator(appInfo)
    /**
     * Assigned only in initRDelivery; it stays null if RDeliveryCreator.create returns null, and
     * every RDelivery-backed method then falls back to a no-op or default value.
     */
    private var rDelivery: RDelivery? = null
    private val resRefreshManager = ResRefreshManager()

    private val dataChangeListener = object : DataChangeListener {
        override fun onDataChange(
            dataKey: String,
            preData: RDeliveryData?,
            currentData: RDeliveryData?
        ) {
            // Only deletions are handled: a null currentData means the key was removed remotely,
            // and additions or updates fall through untouched.
            if (currentData == null) {
                LogDebug.i("ResHub", "onDataChange detect delete key = $dataKey")
                val presetResConfig = getPresetResConfig(dataKey) as? ResConfig
                val localResConfig = localResConfigManager.getResConfig(dataKey)
                // Removal is considered only when the local config's allowAssetDowngrade is
                // exactly 1; a missing local config makes this false, so nothing is deleted.
                val allowAssetDowngradeAndNewTaskId = localResConfig?.allowAssetDowngrade == 1
                if (!allowAssetDowngradeAndNewTaskId) {
                    LogDebug.i(
                        "ResHub",
                        "onDataChange detect delete key = $dataKey, do nothing,localVersion:${localResConfig?.version}, presetVersion:${presetResConfig?.version}"
                    )
                } else {
                    // Only a local config that differs from the preset one is removed.
                    val presetVersion = presetResConfig?.version
                    // Example: local version 3 with preset version 3 keeps the config; local 4
                    // with preset 3, or no preset at all (null against 4), deletes it.
                    val isPresetRes = presetVersion == localResConfig?.version
                    if (!isPresetRes) {
                        localResConfigManager.tryDeleteResConfig(dataKey)
                    } else {
                        LogDebug.i(
                            "ResHub",
                            "onDataChange detect delete key = $dataKey, do nothing,localVersion:${localResConfig?.version}, presetVersion:${presetResConfig?.version}"
                        )
                    }
                }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so
     * dataChangeListener and the managers above already exist when initRDelivery registers and
     * uses them.
     */
    init {
        initRDelivery(listener, extraParams)
    }

    private fun initRDelivery(listener: FullReqResultListener? = null, extraParams: ResHubInstanceExtraParams? = null) {
        // The null check keeps creation to a single client per hub even if this method were called
        // again.
        if (rDelivery == null) {
            rDelivery = RDeliveryCreator.create(
                appInfo = appInfo,
                listener = listener,
                extraParams = extraParams
            )
            // Auto preloading and the deletion listener start only when creation produced a
            // client.
            rDelivery?.let {
                AutoPreloadLoader(it, this, appInfo).start()
                it.addDataChangeListener(dataChangeListener)
            }
        }
    }

    override fun setResRefreshListener(listener: IResRefreshListener) {
        resRefreshManager.setListener(listener)
    }

    override fun clearResRefreshListener() {
        resRefreshManager.clear()
    }

    override fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor) {
        remoteLoadInterceptManager.setInterceptor(interceptor)
    }

    override fun clearRemoteLoadInterceptor() {
        remoteLoadInterceptManager.clear()
    }

    override fun addUserToExperienceList(
        qrCodeContent: String,
        customIDType: String?,
        customIDValue: String?,
        listener: AddExperienceListResultListener?
    ) {
        rDelivery?.addUserToExperienceList(qrCodeContent, customIDType, customIDValue, listener)
    }

    override fun batchFetchResConfig(ids: Set<String>, batchCallback: IBatchCallback?) {
        BatchLoader(ids, batchCallback, resLoader).startFetchConfig()
    }

    override fun batchFetchResConfigByScene(sceneId: Long, batchCallback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, batchCallback, resLoader).fetchResConfig()
    }

    override fun deleteResWithDelayOption(resId: String, pendingDeleteResFile: Boolean) {
        localResConfigManager.deleteRes(resId, pendingDeleteResFile)
    }

    override fun batchLoad(ids: Set<String>, batchCallback: IBatchCallback?) {
        BatchLoader(ids, batchCallback, resLoader).startBatchLoad()
    }

    override fun batchLoadByScene(sceneId: Long, batchCallback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, batchCallback, resLoader).load()
    }

    override fun batchLoadLatest(ids: Set<String>, batchCallback: IBatchCallback?) {
        BatchLoader(ids, batchCallback, resLoader).startBatchLoadLatest()
    }

    override fun batchLoadLatestByScene(sceneId: Long, batchCallback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, batchCallback, resLoader).loadLatest()
    }

    override fun batchLoadSpecific(resAndTaskIds: MutableMap<String, Long>, batchCallback: IBatchCallback?) {
        // The map's keys become the id set, and the map itself is passed along so each id keeps
        // its task id.
        BatchLoader(resAndTaskIds.keys, batchCallback, resLoader, resAndTaskIds).startBatchLoadTask()
    }

    override fun batchPreloadLatest(ids: Set<String>, batchCallback: IBatchCallback?) {
        BatchLoader(ids, batchCallback, resLoader).startBatchPreloadLatest()
    }

    override fun cancelDownloading(resId: String): Boolean {
        return DownloadingTaskManager.cancelTasks(resId)
    }

    /**
     * Clears three separate stores: local configs, the RDelivery cache and the pending-delete
     * list.
     */
    override fun deleteAll() {
        localResConfigManager.deleteAllRes()
        rDelivery?.clearAllCache()
        PendingDeleteManager.clearAll()
    }

    override fun deleteRes(res: IRes) {
        // When the config manager reports false, the files are removed directly from the
        // resource's local path instead, plus originLocal for a ResConfig.
        val deleteFromSp = localResConfigManager.tryDeleteRes(res)

        if (!deleteFromSp) {
            deleteResFile(res.getLocalPath())

            // 要清理originLocal的
            (res as? ResConfig)?.let {
                deleteResFile(it.originLocal)
            }
        }
    }

    override fun deleteRes(resId: String) {
        localResConfigManager.deleteRes(resId)
    }

    override fun deleteSpecificTaskRes(resId: String, taskId: Long) {
        localResConfigManager.deleteSpecificTaskRes(resId, taskId)
    }

    internal fun unlockResVersion(resId: String) {
        localResConfigManager.unlockResVersion(resId)
    }

    override fun fetchResConfig(resId: String, callback: IResCallback?) {
        resLoader.fetchResConfig(resId, callback)
    }

    /**
     * Blank ids return null before any request or preset work is done.
     */
    override fun get(resId: String, validateResFile: Boolean) : IRes? {
        if (resId.isBlank()) {
            return null
        }
        val request = makeRequest(resId)
        // Preset data for the id is prepared before the local lookup, in the same order as
        // getLatest and getSpecific.
        presetRes.prepare(resId)
        val localRes = request.syncGetLocalRes(validateResFile)
        // Only get locks the version of a found resource; getLatest and getSpecific never call
        // lockResVersion.
        localRes?.let {
            lockResVersion(resId)
        }
        // onResLoaded is called even when no local resource was found, so the refresh manager also
        // receives null.
        resRefreshManager.onResLoaded(localRes)
        return localRes
    }

    internal fun lockResVersion(resId: String) {
        localResConfigManager.lockResVersion(resId)
    }

    /**
     * Modes used in this class: 1 by default and in get, 2 in getLatest, 4 in getSpecific, where
     * taskId is also set. Each request copies the current rDelivery reference, which may be null.
     */
    internal fun makeRequest(
        resId: String,
        mode: Int = 1,
        batchContext: BatchContext? = null,
        forceRequestRemoteConfig: Boolean = false,
        presetResConfig: ResConfig? = null
    ): ResLoadRequest =
        ResLoadRequest(appInfo, resId, localResConfigManager, resRefreshManager, batchContext, presetResConfig).apply {
            markStart()
            this.mode = mode
            this.rDelivery = this@ResHub.rDelivery
            this.forceRequestRemoteConfig = forceRequestRemoteConfig
        }

    override fun getFetchedResConfig(resId: String): IRes? {
        // Converts the data RDelivery holds for the key with toRes; the result is null when there
        // is no client or no data for the key.
        return rDelivery?.getRDeliveryDataByKey(resId, null, true)?.toRes()
    }

    override fun getHitSubTaskTags(): String {
        // An empty string stands in when there is no RDelivery client.
        return rDelivery?.hitSubTaskTags ?: ""
    }

    override fun getLastFullRequestServerTime(): Long {
        // -1 is returned when there is no RDelivery client, as in getLastRequestServerTime.
        return rDelivery?.lastFullRequestServerTime ?: -1L
    }

    override fun getLastRequestServerTime(key: String): Long {
        return rDelivery?.getLastRequestServerTime(key) ?: -1L
    }

    override fun getLatest(resId: String, validateResFile: Boolean) : IRes? {
        if (resId.isBlank()) {
            return null
        }

        val request = makeRequest(resId, 2)
        presetRes.prepare(resId)
        return request.syncGetLocalRes(validateResFile).also {
            resRefreshManager.onResLoaded(it)
        }
    }

    override fun getPresetResConfig(resId: String): IRes? {
        if (resId.isBlank()) {
            return null
        }
        return presetRes.getPresetRes(resId)
    }

    override fun getRDeliveryInstance(): RDelivery? {
        return rDelivery
    }

    override fun getSpecific(resId: String, taskId: Long, validateResFile: Boolean) : IRes? {
        if (resId.isBlank()) {
            return null
        }

        val request = makeRequest(resId, 4).apply {
            this.taskId = taskId
        }
        presetRes.prepare(resId)
        // Unlike get and getLatest, this path does not notify the refresh manager of the result.
        return request.syncGetLocalRes(validateResFile)
    }

    override fun getStatus(resId: String): LocalResStatus {
        // UNKNOWN is returned without checking when no client exists; otherwise a new checker runs
        // for each call.
        val rdk = rDelivery ?: return LocalResStatus.UNKNOWN
        return LocalResStatusChecker(localResConfigManager, rdk, localResValidator).check(resId)
    }

    override fun isResFileValid(res: IRes): Boolean {
        // Anything that is not a ResConfig is reported as invalid.
        return (res as? ResConfig)?.checkResFileValid(appInfo) ?: false
    }

    override fun load(resId: String, callback: IResCallback?) {
        resLoader.load(resId, callback)
    }

    override fun loadLatest(resId: String, callback: IResCallback?, forceRequestRemoteConfig: Boolean) {
        // The caller's forceRequestRemoteConfig is passed through, and the third argument is left
        // null.
        resLoader.loadLatest(
            resId,
            callback,
            null,
            forceRequestRemoteConfig
        )
    }

    override fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?) {
        resLoader.loadSpecific(resId, taskId, callback)
    }

    override fun preloadLatest(resId: String, callback: IResCallback?) {
        resLoader.preloadLatest(resId, callback)
    }

    override fun requestFullRemoteResConfig(listener: FullReqResultListener?) {
        rDelivery?.requestFullRemoteData(listener)
    }

    override fun requestMultiRemoteResConfig(keys: MutableList<String>, listener: MultiKeysReqResultListener) {
        rDelivery?.requestMultiRemoteData(keys, listener)
    }

    override fun setFullResConfigUpdateListener(listener: FullReqResultListener?) {
        rDelivery?.setFullReqResultListener(listener)
    }

    override fun updateCustomProperties(key: String, value: String?) {
        rDelivery?.setCustomParam(key, value)
    }
}
